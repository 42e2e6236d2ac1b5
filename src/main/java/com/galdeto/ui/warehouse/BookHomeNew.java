/*
 * Shows one holiday-base product page, keyed by the "code" extra, with a hotel search form below
 * it. onCreate looks up the views in initView, then initData starts three POST requests (base
 * detail, recommendations, banner) and, if no city is stored, a location fix. Each request
 * callback stores its parsed entity in a field and posts a message code to myHandler, which fills
 * the matching views. Later user actions read those same fields: sharing, the house-type popups
 * and the booking jump use resultBaseInfoDetailEntity; recommendation tiles reopen this activity
 * with another code; the price/star popup and the date labels feed the hotel search extras.
 */
package com.galdeto.ui.warehouse;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyHouseTypeBookAdapter;
import com.galdeto.adapter.memberservice.MyMemberHotelListAdapter;
import com.galdeto.adapter.memberservice.MyMemberShareBaseListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.dao.CityDao;
import com.galdeto.dao.impl.CityDaoImpl;
import com.galdeto.entity.StarEnetity;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.base.ResultBaseInfoDetailEntity;
import com.galdeto.entity.home.ResultIndexBannerAd;
import com.galdeto.entity.home.ResultRecommendEntity;
import com.galdeto.entity.memberentity.HotelBean;
import com.galdeto.entity.memberentity.ShareBaseBean;
import com.galdeto.service.LocationService;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HolidayBase.BasePicHomeActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonDjbDetailActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopWCenteFacility;
import com.galdeto.widget.popupwindow.PopWCenteHouseTypeDetail;
import com.galdeto.widget.popupwindow.PopupWindowNewDate;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceZn;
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
 * Implementing OnClickListener lets the back button, share button and share-panel rows that
 * initView registers with "this" all route through onClick by view id.
 */
public class BookHomeNew extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener {

    BaiduMap baiduMap;
    /**
     * Product code from the launching intent. It is sent as the "code" parameter of the detail and
     * recommendation requests and forwarded to the picture page. A recommendation tile click
     * overwrites it just before relaunching this activity.
     */
    private String code;
    /**
     * Intent id, read in onCreate. A recommendation tile overwrites it together with code and
     * passes both to the relaunched page.
     */
    private String id;
    private LocationService locationService;
    private LatLng point;
    private RelativeLayout rltMap;
    private String resultCityCode;
    private String resultCityName;
    private double x;
    private double y;

    private ImageView ivBack;
    private ImageView ivTopPic;
    private TextView tvName;
    private TextView tvPicNum;
    private TextView tvTuiJianName1;
    private TextView tvTuiJianName2;
    private TextView tvTuiJianName3;
    private ImageView ivTuijian1;
    private ImageView ivTuijian2;
    private ImageView ivTuijian3;
    private TextView tvTuijianPrice1;
    private TextView tvTuijianPrice2;
    private TextView tvTuijianPrice3;

    /**
     * Read only in initView, where a non-empty value shows rytCenter before any detail has
     * arrived. The code-200 handler later decides that visibility from containDjb.
     */
    private String from = null;
    private MyHouseTypeBookAdapter myHouseTypeBookAdapter;
    private ListViewForScrollView lvHouseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from KITKAT on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_book_home_new);
        // A missing extra leaves code null, and null is then what the detail and recommendation
        // requests send.
        code = getIntent().getStringExtra("code");
        id = getIntent().getStringExtra("id");
        // initView has to run before initData. initData sets adapters on list views and writes
        // tvMudi, and those fields stay null until initView looks them up.
        initView();
        initData();
    }

    /**
     * Starts every asynchronous source of the page. The three requests may answer in any order,
     * which is harmless because each handler case touches its own views.
     */
    private void initData() {
        initGrade();
        //获得推荐
        getBaseTuijian();
        // The cast holds because listHouseType is created as an ArrayList. The adapter is built
        // over this field's list, which the code-200 case clears before handing over the server
        // list.
        myHouseTypeBookAdapter = new MyHouseTypeBookAdapter(this, (ArrayList<ResultBaseHouseTypeEntity1>) listHouseType);
        lvHouseType.setAdapter(myHouseTypeBookAdapter);
        myMemberHotelListAdapter = new MyMemberHotelListAdapter(this, (ArrayList<HotelBean>) listHotel);
        lvType1.setAdapter(myMemberHotelListAdapter);

        myMemberShareBaseListAdapter = new MyMemberShareBaseListAdapter(this, (ArrayList<ShareBaseBean>) listShareBasreBean);
        lvType2.setAdapter(myMemberShareBaseListAdapter);

        // A city stored through CityDao takes priority over locating. The first stored row fills
        // the destination label, and only an empty or null result starts location.
        CityDao dao = new CityDaoImpl(BookHomeNew.this);
        if (!Utils.isNull(dao.queryAll())) {
            if (dao.queryAll().size() > 0) {
                setTextView(tvMudi, dao.queryAll().get(0).getCityName(), null, null);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }

        // The banner request goes last and does not depend on code. It runs whether or not a city
        // was found.
        getAd();
    }

    //首页的目的地定位获取定位城市
    private void startLocation() {
        // -----------location config ------------
        locationService = ConfigApplication.getInstanse().locationService;
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    //定位结果回调
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Type 167 and null fixes skip the whole type-specific part.
            if (null != location && location.getLocType() != 167) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");
                sb.append(location.getCityCode());
                sb.append("\ncity : ");
                sb.append(location.getCity());
                sb.append("\nDistrict : ");
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");
                sb.append(location.getStreet());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());
                sb.append("\nPoi: ");
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == 61) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == 161) {// 网络定位结果
                    if (location.hasAltitude()) {
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
                    }
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                    // Only this branch stops the service. Fixes of the other types keep it
                    // delivering callbacks, and the first-city block below then ignores them.
                    locationService.stop();
                } else if (location.getLocType() == 66) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == 167) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == 63) {
                    // The failure text replaces only the placeholder texts. A city already shown,
                    // or one picked in the city list, is not overwritten by a later failed fix.
                    if (tvMudi.getText().toString().equals("定位中") || tvMudi.getText().toString().equals("定位失败")) {
                        tvMudi.setText("定位失败");
                    }
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == 62) {
                    if (tvMudi.getText().toString().equals("定位中") || tvMudi.getText().toString().equals("定位失败")) {
                        tvMudi.setText("定位失败");
                    }
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            }
            //只取第一次定位到的城市
            if (!isFirsBdLocation) {
                System.out.println("============????==============");
                // This check sits outside the type check, so any callback with a non-empty city
                // fills the label, type 167 included. Only a callback with a city sets the flag.
                // Callbacks without one keep the slot open, and after it is set later fixes change
                // neither tvMudi nor lat/lng.
                if (!Utils.isNull(location.getCity())) {
                    setTextView(tvMudi, location.getCity(), null, null);
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    isFirsBdLocation = true;
                }
            }
        }
    };
    /**
     * Guards the capture of the first located city in mListener. Until it is set, each fix
     * carrying a city may fill the label.
     */
    private boolean isFirsBdLocation = false;
    /**
     * Both stay 0.0 until a fix with a city arrives. btnSearchHotel sends them as strings, so a
     * search without a fix sends "0.0".
     */
    private double lat = 0.0;
    private double lng = 0.0;

    @Override
    public String getPageName() {
        return "HousekindPage";
    }

    private RelativeLayout rltMudi;
    private TextView tvMudi;

    private LinearLayout lytTuijian;
    private ListViewForScrollView lvType1;
    private ListViewForScrollView lvType2;


    private RelativeLayout rltArrive;
    private RelativeLayout rltGoOut;

    /**
     * Holds the check-in date as yyyy-MM-dd text, the only stored form of the chosen date.
     * setDaysNum parses it back, and the search button sends it as "goTime".
     */
    public TextView tvStartDate;
    /**
     * Check-out date in the same yyyy-MM-dd text form. It is sent as "liTime" and parsed by
     * setDaysNum.
     */
    public TextView tvEndDate;
    private TextView tvDay1;
    private TextView tvDay2;
    /**
     * Shows the night count that setDaysNum computes from the two date labels.
     */
    private TextView tvDaysNum;


    /**
     * Summary of the price range and star classes. initStartView writes it, and the search button
     * sends its text as "strStarName".
     */
    private TextView tvPriceStar;
    private RelativeLayout rltStar;
    private Button btnSearchHotel;
    private RelativeLayout rltNearOrder;
    private TextView tvHotalName;
    private TextView tvBookHotalDate;
    private TextView tvDaysNum2;


    private RelativeLayout rltBottom;

    private RelativeLayout rltTuijian1;
    private RelativeLayout rltTuijian2;
    private RelativeLayout rltTuijian3;

    private ImageView ivShare;
    private RelativeLayout rltWeiXin;
    private RelativeLayout rltQQ;
    private RelativeLayout rltWeChatFriend;
    private RelativeLayout rltCopy;
    private RelativeLayout rytCenter;

    private RelativeLayout rltHideShare;


    private RelativeLayout rltFaceToFace;//面对面约玩
    private LinearLayout lytRoomBook;//房间预定

    private RelativeLayout rltShare;

    private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
    private PopWCenteFacility popWCenteFacility;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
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
     * Public selection state with accessors. Within this class only setDateS and the date-row
     * clicks touch it: they reset beginTime to an empty string and clear the three lists.
     */
    public RelativeLayout lastRltClick;
    public TextView lastTvDate;
    public TextView lastTvType;
    public TextView lastTvStock;
    public String beginTime;
    public List<RelativeLayout> listRlt = new ArrayList<RelativeLayout>();
    public List<TextView> listTvD = new ArrayList<TextView>();
    public List<TextView> listTvT = new ArrayList<TextView>();

    MapView mMapView = null;

    /**
     * Non-null from the start, so the Book button has an entity to pass before any popup has
     * opened. showHouseType replaces it with the type whose popup is on screen.
     */
    private ResultBaseHouseTypeEntity1 nowHouseType = new ResultBaseHouseTypeEntity1();

    /**
     * Every image load here uses these options. The default picture serves both while loading and
     * for an empty URL, and images are cached in memory and on disk with EXIF orientation applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    /**
     * Backing list of the house-type adapter. The code-200 case clears it before passing the
     * server's list to change.
     */
    private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<>();

    /**
     * Replaced wholesale when initGrade gets a code-200 answer. Each reader (handler, share rows,
     * facility popup, booking jump, rytCenter) checks getData and the nested field it needs before
     * use.
     */
    private ResultBaseInfoDetailEntity resultBaseInfoDetailEntity = new ResultBaseInfoDetailEntity();//基地产品页数据保存

    private List<HotelBean> listHotel = new ArrayList<HotelBean>();
    private List<ShareBaseBean> listShareBasreBean = new ArrayList<ShareBaseBean>();
    /**
     * Null until the recommendation request succeeds with data. Case 300 and the three tile clicks
     * check it, and its size, before indexing.
     */
    private ResultRecommendEntity resultRecommendEntity;

    private MyMemberHotelListAdapter myMemberHotelListAdapter;
    private MyMemberShareBaseListAdapter myMemberShareBaseListAdapter;

    private PopupWindowNewDate menuWindow;
    private PopupWindowSelectorPriceZn menuWindow1;

    private ConvenientBanner convenientBanner;//顶部广告条
    private ResultIndexBannerAd resultad = new ResultIndexBannerAd();
    /**
     * Set in case 400 to the number of ads received. It counts entries with empty picture URLs
     * too, so it can exceed the number of banner pages.
     */
    private int countAd = 0;//需要自动翻阅的数量图片数量
    /**
     * Cleared and refilled in case 400 with only the non-empty picture URLs, then handed to the
     * banner as its pages.
     */
    private List<String> networkImages = new ArrayList<String>();//图片集合
    private ArrayList<String> transformerList = new ArrayList<String>();
    private ImageView djbGuidePic;
    /**
     * Page transformer for the banner. It stays null unless the reflective lookup in case 400
     * succeeds, and setPageTransformer receives whatever value it holds.
     */
    private ABaseTransformer transforemer = null;
    /**
     * Request callbacks hand their results to this handler by message code: 200 for the base
     * detail, 300 for the recommendations and 400 for the banner. The handler reads the fields
     * that those callbacks assigned just before sending.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (Utils.isNull(resultBaseInfoDetailEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                        return;
                    }
                    Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility());
                    // A containDjb of "T" shows the rytCenter entry with its guide picture. Any
                    // other value, or none, hides it, overriding what initView chose from from.
                    if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getContainDjb())) {
                        if (resultBaseInfoDetailEntity.getData().getContainDjb().equals("T")) {
                            rytCenter.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getDjbGuidePic(), djbGuidePic, mOptions);
                        } else {
                            rytCenter.setVisibility(View.GONE);
                        }
                    } else {
                        rytCenter.setVisibility(View.GONE);
                    }
                    //顶部主图
                    ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getMainUrl(), ivTopPic, mOptions);
                    setTextView(tvName, resultBaseInfoDetailEntity.getData().getName(), null, null);
                    setTextView(tvPicNum, resultBaseInfoDetailEntity.getData().getImgNum(), null, "张");
                    //房型预定
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getHouseList())) {
                        return;
                    }
                    // A missing house list returns early above and leaves lytRoomBook as the
                    // layout set it. An empty list hides the booking block, and a non-empty one
                    // shows it and replaces the adapter's rows.
                    if (Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getHouseList().size())) {
                        lytRoomBook.setVisibility(View.GONE);
                    } else {
                        lytRoomBook.setVisibility(View.VISIBLE);
                        listHouseType.clear();
                        myHouseTypeBookAdapter.change((ArrayList<ResultBaseHouseTypeEntity1>) resultBaseInfoDetailEntity.getData().getHouseList());
                    }
                    break;
                case 300://基地推荐
                    // Up to three recommendations fill the tiles in order and tiles without one are
                    // hidden; an answer without any hides the block, as getBaseTuijian does for no data.
                    if (Utils.isNull(resultRecommendEntity) || Utils.isNull(resultRecommendEntity.getData()) || Utils.isEqualsZero(resultRecommendEntity.getData().size())) {
                        rltBottom.setVisibility(View.GONE);
                        return;
                    }
                    rltBottom.setVisibility(View.VISIBLE);
                    RelativeLayout[] rltTuijians = {rltTuijian1, rltTuijian2, rltTuijian3};
                    TextView[] tvTuiJianNames = {tvTuiJianName1, tvTuiJianName2, tvTuiJianName3};
                    TextView[] tvTuijianPrices = {tvTuijianPrice1, tvTuijianPrice2, tvTuijianPrice3};
                    ImageView[] ivTuijians = {ivTuijian1, ivTuijian2, ivTuijian3};
                    for (int i = 0; i < rltTuijians.length; i++) {
                        if (i < resultRecommendEntity.getData().size()) {
                            rltTuijians[i].setVisibility(View.VISIBLE);
                            setTextView(tvTuiJianNames[i], resultRecommendEntity.getData().get(i).getName(), null, null);
                            // getPrice has to be a numeric string, because it goes through
                            // Double.parseDouble before DateUtils.oidSaveTwoDian formats it for
                            // the tile.
                            setTextView(tvTuijianPrices[i], DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(i).getPrice())), null, null);
                            ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(i).getPicUrl(), ivTuijians[i], mOptions);
                        } else {
                            rltTuijians[i].setVisibility(View.GONE);
                        }
                    }
                    break;
                case 400://设置顶部轮播图
                    if (Utils.isNull(resultad)) {
                        return;
                    }
                    if (Utils.isNull(resultad.getData())) {
                        return;
                    }
                    if (resultad.getData().size() == 0) {
                        return;
                    }
                    // For example, three ads where the second has an empty picUrl give countAd 3.
                    // networkImages then holds two URLs, so the banner shows two pages.
                    countAd = resultad.getData().size();
                    networkImages.clear();
                    for (int i = 0; i < countAd; i++) {
                        if (Utils.isNull(resultad.getData().get(i).getPicUrl())) {
                        } else {
                            networkImages.add(resultad.getData().get(i).getPicUrl());
                        }
                    }
                    Class cls;
                    try {
                        // Loads a transformer by simple class name from the transforms package,
                        // using the ninth entry of transformerList. Any failure is printed: no
                        // such class, fewer than nine entries, or an instantiation error. A
                        // failure leaves transforemer as it was, which is null the first time.
                        cls = Class.forName("com.ToxicBakery.viewpager.transforms." + transformerList.get(8));
                        try {
                            transforemer = (ABaseTransformer) cls.newInstance();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (Fragment.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    // setPages returns the banner itself for chaining, so reassigning the field
                    // keeps the same view. Each code-400 message replaces the pages with the
                    // current networkImages.
                    convenientBanner = convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, networkImages)
                            //设置两个点图片作为翻页指示器
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                            //设置翻页的效果
                            .setPageTransformer(transforemer);
                    //自动翻页间隔时间 5s
                    convenientBanner.startTurning(5000);// 自动翻页开启
                    break;
            }
        }
    };
    /**
     * Toggle state of the four star-class buttons in the price/star popup. The popup is rebuilt
     * from these values each time it opens, and the search sends three of them as extras.
     */
    private boolean isSelectJJX = false;
    private boolean isSelectSSSS = false;
    private boolean isSelectSXGD = false;
    private boolean isSelectWXHH = false;
    /**
     * Range-bar indexes from 0 to 6. The defaults 0 and 6 span the whole bar, which btnOk would
     * map to "0" and "不限".
     */
    private int left = 0;
    private int right = 6;
    //价格星级
    private OnClickListener itemsOnClick1 = new OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    // The indexes are copied before the checks. An early return for the both-zero
                    // case still leaves left and right updated, while minPrice and maxPrice keep
                    // their earlier values.
                    left = menuWindow1.rangebar.getLeftIndex();
                    right = menuWindow1.rangebar.getRightIndex();
                    // Both thumbs at 0 give no range, so the popup stays open with a hint and
                    // nothing is committed.
                    if (left == right && left == 0) {
                        showToast("选择区间价格会搜到更多您满意的哦~~");
                        return;
                    }
                    // Indexes map in steps of 200: 0 to "0", 1 to "200", up to 5 to "1000", and 6
                    // to "不限" (no limit). For example, left 1 and right 3 give minPrice "200" and
                    // maxPrice "600".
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
                    // initStartView needs both price strings set. This branch has just assigned
                    // them, provided the indexes lie in 0..6.
                    initStartView();
                    break;
                case R.id.rltJJX: //经济型
                    // The first tap selects (main colour, highlighted shape) and the next tap
                    // deselects (grey, plain shape). The other three rows below follow the same
                    // pattern.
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
                case R.id.rltSSSS: //商务舒适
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
                case R.id.rltSXGD: //四星高档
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
                case R.id.rltWXHH: //五星豪华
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
            }
        }
    };
    /**
     * Both stay null until btnOk first commits a range. initStartView dereferences them, so it
     * must not run before that.
     */
    private String maxPrice;
    private String minPrice;
    /**
     * Star-class code that goes with strStarName. The search sends it as "strStarCode".
     */
    private String strStarCode;
    private String strStarName;

    /**
     * Builds the tvPriceStar summary from the committed price strings and the current star flags,
     * picking the wording by whether maxPrice is "不限" and by minPrice.
     */
    private void initStartView() {
        // initStartPriceView returns a "name=code" pair for the selected classes, and splitting on
        // "=" yields the name and the code. When nothing is selected, the name becomes empty and
        // strStarCode keeps the value a previous selection left.
        String strZn = DateUtils.initStartPriceView(isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH);
        if (!Utils.isNull(strZn)) {
            String[] strKey = strZn.split("=");
            strStarName = strKey[0];
            strStarCode = strKey[1];
        } else {
            strStarName = "";
        }
        // This branch handles a bounded maximum. Equal ends give "¥400 name" for min = max =
        // "400". A zero minimum gives "¥600 以下 name". Otherwise the result is a range such as
        // "¥200 - ¥600 name".
        if (!maxPrice.equals("不限")) {
            if (minPrice.equals(maxPrice)) {
                String strPriceStar = "¥" + maxPrice + " " + strStarName;
                setTextView(tvPriceStar, strPriceStar, null, null);
            } else if (minPrice.equals("0")) {
                String strPriceStar = "¥" + maxPrice + " 以下 " + strStarName;
                setTextView(tvPriceStar, strPriceStar, null, null);
            } else {
                String strPriceStar = "¥" + minPrice + " - ¥" + maxPrice + " " + strStarName;
                setTextView(tvPriceStar, strPriceStar, null, null);
            }
        } else {
            // This branch handles an open maximum. Both ends open show just the star names. A zero
            // minimum shows the star names, or the default "价格星级" when none is picked. A real
            // minimum gives "¥400 以上 name".
            if (minPrice.equals("不限")) {
                String strPriceStar = strStarName;
                setTextView(tvPriceStar, strPriceStar, null, null);
            } else if (minPrice.equals("0")) {
                String strPriceStar = strStarName;
                if (Utils.isNull(strPriceStar)) {
                    setTextView(tvPriceStar, "价格星级", null, null);
                } else {
                    setTextView(tvPriceStar, strPriceStar, null, null);
                }
            } else {
                String strPriceStar = "¥" + minPrice + " 以上 " + strStarName;
                if (Utils.isNull(strPriceStar)) {
                    setTextView(tvPriceStar, "价格星级", null, null);
                } else {
                    setTextView(tvPriceStar, strPriceStar, null, null);
                }
            }
        }
    }

    //对外显示房型详情
    public void showHouseType(ResultBaseHouseTypeEntity1 type) {
        // The type is stored before the popup is built, so the Book button handler, which reads
        // nowHouseType, books the type that is shown.
        nowHouseType = type;
        popWCenteHouseTypeDetail = new PopWCenteHouseTypeDetail(BookHomeNew.this, itemClickPayPwd1, type);
        //显示窗口
        popWCenteHouseTypeDetail.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    /**
     * Close handler meant for the date popup held in menuWindow. Only ivClose is handled.
     */
    private View.OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuWindow.dismiss();
                    break;
            }
        }
    };

    //房型详情弹窗点击
    private OnClickListener itemClickPayPwd1 = new OnClickListener() {

        // Clicks inside the house-type popup. Book first attempts the booking jump, which may open
        // the login page instead, and then dismisses the popup either way.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popWCenteHouseTypeDetail.dismiss();
                    break;
                case R.id.tvBook:
                    jumpBookRoomActivity(nowHouseType);
                    popWCenteHouseTypeDetail.dismiss();
                    break;
            }
        }
    };

    //关闭设施弹窗
    private OnClickListener itemClickPayPwdFac = new OnClickListener() {

        // Only the close button of the facility popup is handled.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popWCenteFacility.dismiss();
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // locationService is assigned only in startLocation. When a stored city skipped locating,
        // there is nothing to unregister.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                // Only reveals the share panel. Hiding happens through rltHideShare, a successful
                // copy, or umShareListener.onResult.
                rltShare.setVisibility(View.VISIBLE);
                break;
            case R.id.rltCopy://复制链接
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())) {
                    return;
                }
                rltShare.setVisibility(View.GONE);
                // The panel is hidden only after all guards pass. Without share data the tap
                // leaves it open and does nothing.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(resultBaseInfoDetailEntity.getData().getShareVo().getUrl());
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                break;
            case R.id.rltHideShare://隐藏分享
                rltShare.setVisibility(View.GONE);
                break;
            // SHARE_MEDIA.QQ share. Four variants cover a description present or absent and an
            // icon present or absent. Every variant sets the title, the target URL and
            // umShareListener.
            case R.id.rltQQ://qq好友
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())) {//没有描述
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {//没有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    } else {//有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))//有icon
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {//有描述
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {//没有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())//描述
                                .setCallback(umShareListener)
                                .share();
                    } else {//有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())//描述
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))//有icon
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    }
                }
                break;
            case R.id.rltWeChatFriend://微信朋友圈
                // The installed-app check runs before the data guards, so a missing app shows its
                // toast even when no share data has loaded. The same four variants follow, with
                // SHARE_MEDIA.WEIXIN_CIRCLE as the target.
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())) {//没有描述
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {//没有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    } else {//有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))//有icon
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {//有描述
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {//没有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())//描述
                                .setCallback(umShareListener)
                                .share();
                    } else {//有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())//描述
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))//有icon
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    }
                }
                break;
            case R.id.rltWeiXin://微信好友
                // Same checks and four variants as the WEIXIN_CIRCLE case, with SHARE_MEDIA.WEIXIN
                // as the target.
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())) {//没有描述
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {//没有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    } else {//有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))//有icon
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {//有描述
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {//没有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())//描述
                                .setCallback(umShareListener)
                                .share();
                    } else {//有头像
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())//title
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())//描述
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))//有icon
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())//跳到web端
                                .setCallback(umShareListener)
                                .share();
                    }
                }
                break;
            // Opens the facility popup only when the detail includes facilities. showFacilityPop
            // relies on these guards for its unchecked getData call.
            case R.id.tvMore:
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())) {
                    return;
                }
                showFacilityPop();
                break;
        }
    }

    /**
     * Builds the popup from the detail's name, introduction and facility list. It calls getData
     * without its own check, so callers must ensure the detail has loaded.
     */
    public void showFacilityPop() {
        popWCenteFacility = new PopWCenteFacility(BookHomeNew.this, itemClickPayPwdFac, resultBaseInfoDetailEntity.getData().getName(), resultBaseInfoDetailEntity.getData().getIntroduction(), resultBaseInfoDetailEntity.getData().getFacility());
        //显示窗口
        popWCenteFacility.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * A successful share hides the share panel. An error or a cancel only shows a toast and leaves
     * the panel open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(BookHomeNew.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BookHomeNew.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BookHomeNew.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Requests the base detail for code. The loading dialog is shown on start and closed on both
     * failure and success. A code-200 answer goes to the handler as message 200, and any other
     * code shows the server's message text.
     */
    private void initGrade() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-stay.example/product/baseInfoDetail.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(BookHomeNew.this, "加载中...");

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect selects the toast: a network seemingly present gets the
                        // "connecting" text, and no network gets the "check your network" text.
                        if (HttpUtil.detect(BookHomeNew.this)) {
                            UIHelper.show(BookHomeNew.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(BookHomeNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型展示结果=" + responseInfo.result);
                        // The dialog closes before parsing, so a body that fails to parse still
                        // leaves no dialog. The JSONException is only printed.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            // This local code shadows the product code field. It holds the
                            // response status, compared as the string "200".
                            String code = jo.getString("code");

                            if (code != null && code.equals("200")) {// 请求成功
                                Gson gson = new Gson();
                                String data = jo.getString("data");
                                // The whole body is parsed into the entity, not just its data
                                // member. The handler then reads the new field when message 200
                                // arrives.
                                resultBaseInfoDetailEntity = gson.fromJson(responseInfo.result, ResultBaseInfoDetailEntity.class);
                                Message message = new Message();
                                message.what = 200;
                                myHandler.sendMessage(message);

                            } else {
                                // getString throws when the body lacks "message". That
                                // JSONException is caught below, so no toast appears.
                                String errorMsg = jo.getString("message");
                                Toaster.showLong(BookHomeNew.this, errorMsg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    //基地推荐
    private void getBaseTuijian() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-stay.example/product/baseRecommend.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(BookHomeNew.this)) {
                            UIHelper.show(BookHomeNew.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(BookHomeNew.this, "请检查你的网络");
                        }

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            String code = jo.getString("code");
                            System.out.println("基地推荐页：" + responseInfo.result);
                            if (code != null && code.equals("200")) {// 请求成功
                                Gson gson = new Gson();
                                //遍历数据查看是否为空
                                if (Utils.isNull(jo.getString("data"))) {
                                    rltBottom.setVisibility(View.GONE);
                                    return;
                                }
                                resultRecommendEntity = gson.fromJson(responseInfo.result, ResultRecommendEntity.class);
                                Message message = new Message();
                                message.what = 300;
                                myHandler.sendMessage(message);
                            } else {
                                String errorMsg = jo.getString("message");
                                Toaster.showLong(BookHomeNew.this, errorMsg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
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
     * Opens the room booking page for the given house type. It returns silently until the detail
     * has loaded a non-empty house list. A user without a stored phone number is sent to
     * LoginActivity instead.
     */
    public void jumpBookRoomActivity(ResultBaseHouseTypeEntity1 entity) {
        if (Utils.isNull(resultBaseInfoDetailEntity)) {
            return;
        }
        if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
            return;
        }
        if (Utils.isNull(resultBaseInfoDetailEntity.getData().getHouseList())) {
            return;
        }
        if (Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getHouseList().size())) {
            return;
        }
        // An empty or missing phone number from UserService counts as logged out.
        if (!Utils.isNull(UserService.get(this).getTelNum())) {//是否登录
            Intent intent = new Intent();
            intent.setClass(this, BookingHotelRoomActivity.class);
            // Each base and house extra is added only when non-empty, so the booking page has to
            // cope with missing keys.
            if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getId())) {
                intent.putExtra("baseId", resultBaseInfoDetailEntity.getData().getId());
            }
            if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getName())) {
                intent.putExtra("baseName", resultBaseInfoDetailEntity.getData().getName());
            }
            if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getCode())) {
                intent.putExtra("baseCode", resultBaseInfoDetailEntity.getData().getCode());
            }
            if (!Utils.isNull(entity.getHouseName())) {
                intent.putExtra("houseType", entity.getHouseName());
            }
            if (!Utils.isNull(entity.getHouseCode())) {
                intent.putExtra("houseCode", entity.getHouseCode());
            }
            if (!Utils.isNull(entity.getMaxPerson())) {
                intent.putExtra("maxPerson", entity.getMaxPerson());
            }
            // The stay dates sent here come from DateUtils, not from tvStartDate and tvEndDate.
            intent.putExtra("startTime", DateUtils.getDateENNO());
            intent.putExtra("endTime", DateUtils.getDateENNOT());
            if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())) {
                // The cast needs the facility list to be an ArrayList of Parcelable items for
                // putParcelableArrayListExtra.
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) resultBaseInfoDetailEntity.getData().getFacility());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {

        } else {
            switch (resultCode) {
                // A city returned from the city list replaces the label and is kept in
                // resultCityName and resultCityCode. The search later derives cityCode from the
                // label text.
                case constants.CITYLISTACTIVITY_RESULT_CODE:
                    resultCityName = data.getExtras().getString("resultCityName");
                    resultCityCode = data.getExtras().getString("resultCityCode");
                    setTextView(tvMudi, resultCityName, null, null);

                    break;
            }
        }
    }

    /**
     * Applies a chosen stay. It dismisses menuWindow, so the date popup must be open in that
     * field. It then writes both labels, resets the selection state and recomputes the night count
     * and day labels.
     */
    public void setDateS(String startTime, String endTime) {
        menuWindow.dismiss();
        setTextView(tvStartDate, startTime, null, null);
        setTextView(tvEndDate, endTime, null, null);
        setBeginTime("");
        listRlt.clear();
        listTvT.clear();
        listTvD.clear();
        setDaysNum();
    }

    /**
     * Recomputes the night count and the two day labels from the date texts, which must be in
     * yyyy-MM-dd form. A parse failure only prints and leaves the previous count.
     */
    public void setDaysNum() {
        try {
            /*设置晚*/
            Date startD = DateUtils.stringToDate(tvStartDate.getText().toString(), "yyyy-MM-dd");
            Date endD = DateUtils.stringToDate(tvEndDate.getText().toString(), "yyyy-MM-dd");
            // The count is dateMinus applied to the two parsed dates, followed by "晚".
            tvDaysNum.setText(DateUtils.dateMinus(startD, endD) + "晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A start equal to today's text reads "今天", one equal to tomorrow's reads "明天", and any
        // other date shows the weekday text from getWEEKNOHHMM.
        if (tvStartDate.getText().toString().equals(DateUtils.getDateENNO())) {
            setTextView(tvDay1, "今天", null, null);
        } else if (tvStartDate.getText().toString().equals(DateUtils.getTomoData())) {
            setTextView(tvDay1, "明天", null, null);
        } else {
            try {
                setTextView(tvDay1, DateUtils.getWEEKNOHHMM(tvStartDate.getText().toString()), null, null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The end date has no "今天" case. It can only be tomorrow or a weekday, matching a
        // check-out after check-in.
        if (tvEndDate.getText().toString().equals(DateUtils.getTomoData())) {
            setTextView(tvDay2, "明天", null, null);
        } else {
            try {
                setTextView(tvDay2, DateUtils.getWEEKNOHHMM(tvEndDate.getText().toString()), null, null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the banner list by type rather than by product code. A code-200 answer goes to case
     * 400, which rebuilds the banner pages.
     */
    private void getAd() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "HOTEL_INDEX_BANNER");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-stay.example/sys/banner.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(BookHomeNew.this)) {
                            UIHelper.show(BookHomeNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BookHomeNew.this, "请检查你的网络");
                        }
                        // There is no dialog of its own, but this close can dismiss the one
                        // initGrade opened if the detail request is still running.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            System.out.println("广告图片获取result=" + responseInfo.result);
                            String code = jo.getString("code");

                            if (code != null && code.equals("200")) {// 请求成功
                                Gson gson = new Gson();
                                resultad = gson.fromJson(responseInfo.result, ResultIndexBannerAd.class);
                                Message message = new Message();
                                message.what = 400;
                                myHandler.sendMessage(message);
                            } else {
                                String errorMsg = jo.getString("message");
                                Toaster.showLong(BookHomeNew.this, errorMsg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Looks up every view and sets the default stay. It also attaches all click handlers, so
     * nothing is clickable until it has run.
     */
    private void initView() {
        rltMudi = (RelativeLayout) findViewById(R.id.rltMudi);
        tvMudi = (TextView) findViewById(R.id.tvMudi);

        lytTuijian = (LinearLayout) findViewById(R.id.lytTuijian);
        lvType1 = (ListViewForScrollView) findViewById(R.id.lvType1);
        lvType2 = (ListViewForScrollView) findViewById(R.id.lvType2);

        rltArrive = (RelativeLayout) findViewById(R.id.rltArrive);
        rltGoOut = (RelativeLayout) findViewById(R.id.rltGoOut);

        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvDay1 = (TextView) findViewById(R.id.tvDay1);
        tvDay2 = (TextView) findViewById(R.id.tvDay2);
        tvDaysNum = (TextView) findViewById(R.id.tvDaysNum);
        // The page opens with a one-night stay from today to tomorrow. setDaysNum then needs
        // tvDay1, tvDay2 and tvDaysNum, which the lines above have already assigned.
        setTextView(tvStartDate, DateUtils.getDateENNO(), null, null);
        setTextView(tvEndDate, DateUtils.getTomoData(), null, null);
        setDaysNum();

        tvPriceStar = (TextView) findViewById(R.id.tvPriceStar);
        rltStar = (RelativeLayout) findViewById(R.id.rltStar);
        btnSearchHotel = (Button) findViewById(R.id.btnSearchHotel);
        rltNearOrder = (RelativeLayout) findViewById(R.id.rltNearOrder);
        tvHotalName = (TextView) findViewById(R.id.tvHotalName);
        tvBookHotalDate = (TextView) findViewById(R.id.tvBookHotalDate);
        tvDaysNum2 = (TextView) findViewById(R.id.tvDaysNum2);

        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        rltTuijian1 = (RelativeLayout) findViewById(R.id.rltTuijian1);
        rltTuijian2 = (RelativeLayout) findViewById(R.id.rltTuijian2);
        rltTuijian3 = (RelativeLayout) findViewById(R.id.rltTuijian3);
        tvTuiJianName1 = (TextView) findViewById(R.id.tvTuiJianName1);
        tvTuiJianName2 = (TextView) findViewById(R.id.tvTuiJianName2);
        tvTuiJianName3 = (TextView) findViewById(R.id.tvTuiJianName3);
        ivTuijian1 = (ImageView) findViewById(R.id.ivTuijian1);
        ivTuijian2 = (ImageView) findViewById(R.id.ivTuijian2);
        ivTuijian3 = (ImageView) findViewById(R.id.ivTuijian3);
        tvTuijianPrice1 = (TextView) findViewById(R.id.tvTuijianPrice1);
        tvTuijianPrice2 = (TextView) findViewById(R.id.tvTuijianPrice2);
        tvTuijianPrice3 = (TextView) findViewById(R.id.tvTuijianPrice3);
        lvHouseType = (ListViewForScrollView) findViewById(R.id.lvHouseType);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        rytCenter = (RelativeLayout) findViewById(R.id.rytCenter);
        djbGuidePic = (ImageView) findViewById(R.id.djbGuidePic);
        // Only the initial visibility. Case 200 resets it from containDjb once the detail arrives.
        if (!Utils.isNull(from)) {
            rytCenter.setVisibility(View.VISIBLE);
        } else {
            rytCenter.setVisibility(View.GONE);
        }

        rytCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BookHomeNew.this, SeasonDjbDetailActivity.class);
                // All three guards show the same toast. Tapping before the detail loads reports
                // the product as missing, and no page opens.
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    showToast("该户型产品不存在");
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    showToast("该户型产品不存在");
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getCode())) {
                    showToast("该户型产品不存在");
                    return;
                }
                intent.putExtra("baseCode", resultBaseInfoDetailEntity.getData().getCode());
                startActivity(intent);

            }
        });
        ivTopPic = (ImageView) findViewById(R.id.ivTopPic);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPicNum = (TextView) findViewById(R.id.tvPicNum);

        ivShare = (ImageView) findViewById(R.id.ivShare);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        // Semi-transparent black (alpha 0xB0 out of 0xFF) behind the share options. This view also
        // closes the panel when tapped.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(colorDrawable);

        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
        lytRoomBook = (LinearLayout) findViewById(R.id.lytRoomBook);

        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Opens the picture page for the current code and omits the extra when code is empty.
        ivTopPic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BookHomeNew.this, BasePicHomeActivity.class);
                if (!Utils.isNull(code)) {
                    intent.putExtra("code", code);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        rltTuijian1.setClickable(false);
        rltTuijian2.setClickable(false);
        rltTuijian3.setClickable(false);
        // Registered, but onItemClick does nothing. House types open through showHouseType
        // instead.
        lvHouseType.setOnItemClickListener(this);

        //推荐区域
        rltTuijian1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNull(resultRecommendEntity)) {
                    return;
                }
                if (Utils.isNull(resultRecommendEntity.getData())) {
                    return;
                }
                if (Utils.isEqualsZero(resultRecommendEntity.getData().size())) {
                    return;
                }
                // Overwrites code and id, then relaunches this activity with them. Finishing this
                // instance means going back from the new page skips the old one.
                code = resultRecommendEntity.getData().get(0).getCode();
                id = resultRecommendEntity.getData().get(0).getId();
                Intent intent = new Intent();
                intent.setClass(BookHomeNew.this, BookHomeNew.class);
                intent.putExtra("code", code);
                intent.putExtra("id", id);
                startActivity(intent);
                BookHomeNew.this.finish();
            }
        });
        rltTuijian2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNull(resultRecommendEntity)) {
                    return;
                }
                if (Utils.isNull(resultRecommendEntity.getData())) {
                    return;
                }
                // Each tile checks the list size for its own index. The second tile needs at least
                // two entries and the third at least three.
                if (resultRecommendEntity.getData().size() < 2) {
                    return;
                }
                code = resultRecommendEntity.getData().get(1).getCode();
                id = resultRecommendEntity.getData().get(1).getId();
                Intent intent = new Intent();
                intent.setClass(BookHomeNew.this, BookHomeNew.class);
                intent.putExtra("code", code);
                intent.putExtra("id", id);
                startActivity(intent);
                BookHomeNew.this.finish();
            }
        });
        rltTuijian3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNull(resultRecommendEntity)) {
                    return;
                }
                if (Utils.isNull(resultRecommendEntity.getData())) {
                    return;
                }
                if (resultRecommendEntity.getData().size() < 3) {
                    return;
                }
                code = resultRecommendEntity.getData().get(2).getCode();
                id = resultRecommendEntity.getData().get(2).getId();
                Intent intent = new Intent();
                intent.setClass(BookHomeNew.this, BookHomeNew.class);
                intent.putExtra("code", code);
                intent.putExtra("id", id);
                startActivity(intent);
                BookHomeNew.this.finish();
            }
        });

        // NoDoubleClickListener filters rapid repeat taps, so only one city list opens per burst
        // of taps.
        rltMudi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent();
                intent.setClass(BookHomeNew.this, CityAllListNewActivity.class);
                intent.putExtra("nowCity", tvMudi.getText().toString());
                intent.putExtra("type", "shareBase");
                // The current label is passed as "nowCity". The chosen city comes back through
                // onActivityResult.
                startActivityForResult(intent, 1110);

            }
        });
        rltArrive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Each tap clears beginTime, then builds one DateEntity per month returned by
                // getThreeMonth, each holding every day from that month's first to its last.
                setBeginTime("");
                DateUtils.getThreeMonth();
                ArrayList<DateEntity> months = new ArrayList<DateEntity>();
                for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
                    // Appending "-01" turns each month entry into its first day. getStartTime and
                    // getEndTime give the bounds, and findDates lists every day between them.
                    String firstDay = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
                    String lastDay = DateUtils.getEndTime(firstDay);
                    DateEntity dateEntity = new DateEntity();
                    dateEntity.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
                    List<String> dates = DateUtils.findDates(firstDay, lastDay);
                    dateEntity.setDates(dates);
                    months.add(dateEntity);
                }
                System.out.println(months.toString());
                showDateSelect(months);
            }
        });
        rltGoOut.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Builds the same month list as the arrival row. Both rows pass it to the same
                // showDateSelect.
                setBeginTime("");
                DateUtils.getThreeMonth();
                ArrayList<DateEntity> months = new ArrayList<DateEntity>();
                for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
                    String firstDay = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
                    String lastDay = DateUtils.getEndTime(firstDay);
                    DateEntity dateEntity = new DateEntity();
                    dateEntity.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
                    List<String> dates = DateUtils.findDates(firstDay, lastDay);
                    dateEntity.setDates(dates);
                    months.add(dateEntity);
                }
                System.out.println(months.toString());
                showDateSelect(months);
            }
        });

        rltStar.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View view) {
                // The list is always empty. The popup's state comes from the current flags and
                // range indexes instead.
                List<StarEnetity> list = new ArrayList<StarEnetity>();
                showSelectStartPrice(list);
            }
        });
        btnSearchHotel.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View view) {
                // Sends the stay dates, the first-fix coordinates, star flags, the summary text
                // with strStarCode, the raw range indexes and a city code. HotelListActivity
                // therefore receives indexes 0..6, not prices.
                Intent intent = new Intent();
                intent.setClass(BookHomeNew.this, HotelListActivity.class);
                intent.putExtra("goTime", tvStartDate.getText().toString());
                intent.putExtra("liTime", tvEndDate.getText().toString());
                intent.putExtra("lat", lat + "");
                intent.putExtra("lng", lng + "");
                intent.putExtra("isSelectJJX", isSelectJJX);
                intent.putExtra("isSelectSSSS", isSelectSSSS);
                intent.putExtra("isSelectSXGD", isSelectSXGD);
                if (!Utils.isNull("价格星级")) {
                    intent.putExtra("strStarName", tvPriceStar.getText().toString());
                    intent.putExtra("strStarCode", strStarCode);
                }
                intent.putExtra("left", left);
                intent.putExtra("right", right);
                // The city code is looked up from the label text, so a placeholder such as the
                // locating text still goes through this lookup.
                String cityCode = DateUtils.getCityCode(BookHomeNew.this, tvMudi.getText().toString());
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new popup on each open from the current flags and indexes, so reopening it restores
     * the last choices. Its clicks go to itemsOnClick1, and it is anchored at the bottom of
     * showPop.
     */
    private void showSelectStartPrice(List<StarEnetity> list2) {
        menuWindow1 = new PopupWindowSelectorPriceZn(this, itemsOnClick1, isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH, left, right);
        //显示窗口
        menuWindow1.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    private void showDateSelect(ArrayList<DateEntity> months) {
    }

}
