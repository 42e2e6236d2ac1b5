/*
 * Shows a paged list of routes for one travel type, filtered by a departure city, under a header
 * of destination areas taken from the travel-type bean passed to newInstance. onCreateView picks
 * the starting city from saved config, builds the header and both adapters, fills the header
 * through getpageProductsActivity and asks for the first page through getSearchList. Network
 * callbacks store the parsed reply in a field and post a message to myHandler. The handler
 * replaces the list for page 1 or appends for later pages, and installs the load-more listener.
 * Taps on header slots, grid cells or rows open other screens with the travel type code, area and
 * a city code derived from the departure label. Picking a new departure city resets to page 1 and
 * broadcasts the choice.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.goodline.MyGoodLineCitySelectAdapter;
import com.galdeto.adapter.searchadapter.MySearchExperienceAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.route.BasicRouteCitysBean;
import com.galdeto.entity.route.TravelTypeList;
import com.galdeto.entity.route.TravelTypeListBean;
import com.galdeto.entity.search.ResultSearchActivity;
import com.galdeto.entity.search.ResultSearchPageListExperience;
import com.galdeto.service.LocationService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.warehouse.CityAllListNewRouteActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one travel type's route list; its own click and item-click callbacks serve the grid
 * and the list, and mResult is read directly by header building, requests and clicks, so
 * newInstance sets it before the view is built.
 */
public final class FragmentLineZby extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Host activity, stored in onAttach.
     */
    private Context mContext;
    private View mMainView;

    //列表
    private CustomListView customListView;
    //右上角玩法标签列表
    private TravelTypeList travelTypeList = new TravelTypeList();

    /**
     * Last parsed list reply; getSearchList writes it before posting 10101 or 10102, and myHandler
     * and the load-more listener read it afterwards, so it always reflects the most recent
     * successful reply.
     */
    private ResultSearchPageListExperience resultSearchListEntity = new ResultSearchPageListExperience();
    //获取当前定位城市
    private LocationService locationService;
    /**
     * Departure city name shown in tvGoCity; set in onCreateView and replaced by the first
     * location fix that carries a different city.
     */
    private String nowCity;
    private boolean isFirst = false;
    //定位监听器
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Handles only non-null fixes whose type is not a server error; the text built below
            // describes the fix field by field.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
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
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 单位：公里每小时
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    // 运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                    // A network fix stops the location service, so no further callbacks follow;
                    // GPS and offline fixes leave it running.
                    locationService.stop();
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

                }
            }

            // Only the first fix with a non-empty city is applied; isFirsBdLocation then blocks
            // every later callback from changing city or coordinates.
            if (location != null && !isFirsBdLocation && !Utils.isNull(location.getCity())) {
                isFirsBdLocation = true;
                // A city that differs from nowCity updates the label and the saved city, resets to
                // page 1 and reloads the list with page size "10".
                if (!nowCity.equals(location.getCity())) {
                    nowCity = location.getCity();
                    ConfigApplication.getInstanse().setCity(location.getCity() + "");
                    setTextView(tvGoCity, location.getCity(), null, null);
                    nowCurrentage =1;
                    getSearchList("", nowCurrentage + "", "10");
                }
                // Coordinates are saved to config as strings, which onCreateView parses back into
                // lat and lng on the next creation.
                if (lat != location.getLatitude()) {
                    lat = location.getLatitude();
                    ConfigApplication.getInstanse().setLat(lat + "");
                }

                if (lng != location.getLongitude()) {
                    lng = location.getLongitude();
                    ConfigApplication.getInstanse().setLng(lng + "");
                }

            }
        }

    };
    /**
     * Latch set by the first applied fix in mListener.
     */
    private boolean isFirsBdLocation = false; //判断第一次定位有些时候定到错误的
    /**
     * Stays 0.0 until config holds a value or a fix arrives.
     */
    private double lat = 0.0; //纬度
    private double lng = 0.0;//经度
    ConfigApplication configApplication;
    //右上角的跟团，自由行标签，自驾,当地参团的等等
    private TravelTypeListBean mResult = new TravelTypeListBean();
    //列表适配器
    private MySearchExperienceAdapter mySearchActivityAdapter;
    //GridView适配器
    private MyGoodLineCitySelectAdapter myGoodLineCityAdapter;
    private User user;
    //列表数据
    List<ResultSearchActivity> listEvent = new ArrayList<ResultSearchActivity>();
    /**
     * City name returned by the city picker in onActivityResult.
     */
    public String resultCityName;
    /**
     * City code from the picker; getTopTagList sends it as startCityCode when it is set.
     */
    private String resultCityCode;

    //头部
    private LinearLayout lytHeadCity;
    private ImageView ivCityPic1;
    private TextView tvCityName1;
    private RelativeLayout rltCity1;

    private ImageView ivCityPic2;
    private TextView tvCityName2;
    private RelativeLayout rltCity2;

    private ImageView ivCityPic3;
    private TextView tvCityName3;
    private RelativeLayout rltCity3;

    private MyGridView gvCity;
    private RelativeLayout rltDefault;
    private RelativeLayout rltSelectCity;

    private TextView tvGoCity;

    /**
     * The same placeholder shows while an area image loads and when its URL is empty; loaded
     * images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.djb_bnr_bg) // 设置图片下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.djb_bnr_bg)
            .build();

    /**
     * Current 1-based page of the route list; reset to 1 on every fresh load and raised by one per
     * load-more request.
     */
    private int nowCurrentage = 1;

    private static final String KEY_CONTENT = "FragmentLineZby:Content";

    // 使用静态方法构造Fragment，直接传入标签数据
    public static FragmentLineZby newInstance(TravelTypeListBean result) {

        // mResult is assigned on the instance rather than passed through a Bundle.
        FragmentLineZby fragment = new FragmentLineZby();

        //当其它Activity启动fragment时，传递参数使用
        fragment.mResult = result;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        mMainView = inflater.inflate(R.layout.fragment_line_zby, null);

        configApplication = ConfigApplication.getInstanse();
        // Priority is the saved departure city, then the saved current city, then a fixed default;
        // for example, with both saved values empty, nowCity becomes the default.
        nowCity = configApplication.getStartCity();
        if (Utils.isNull(nowCity)) {
            nowCity = configApplication.getCity();
            if (Utils.isNull(nowCity)) {
                nowCity = "北京";
            }

        }
        // Double.parseDouble throws NumberFormatException if the saved text is not numeric, so
        // config must hold plain decimal strings here.
        if (!Utils.isNull(configApplication.getLat())) {
            lat = Double.parseDouble(configApplication.getLat());
        }
        if (!Utils.isNull(configApplication.getLng())) {
            lng = Double.parseDouble(configApplication.getLng());
        }
        //初始化控件
        initView(mMainView);
        //初始化数据
        initData();

        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Binds the list, the empty-state view and the header widgets, and wires every click path;
     * initData depends on these fields being set first.
     */
    private void initView(View v) {
        customListView = (CustomListView) v.findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) v.findViewById(R.id.rltDefault);

        // Header holds three area slots, the area grid and the departure-city picker row.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_line_zby_head, null);
        lytHeadCity = (LinearLayout) headView.findViewById(R.id.lytHeadCity);

        rltCity1 = (RelativeLayout) headView.findViewById(R.id.rltCity1);
        ivCityPic1 = (ImageView) headView.findViewById(R.id.ivCityPic1);
        tvCityName1 = (TextView) headView.findViewById(R.id.tvCityName1);

        rltCity2 = (RelativeLayout) headView.findViewById(R.id.rltCity2);
        ivCityPic2 = (ImageView) headView.findViewById(R.id.ivCityPic2);
        tvCityName2 = (TextView) headView.findViewById(R.id.tvCityName2);

        rltCity3 = (RelativeLayout) headView.findViewById(R.id.rltCity3);
        ivCityPic3 = (ImageView) headView.findViewById(R.id.ivCityPic3);
        tvCityName3 = (TextView) headView.findViewById(R.id.tvCityName3);


        gvCity = (MyGridView) headView.findViewById(R.id.gvCity);
        TextView tvTest = (TextView) headView.findViewById(R.id.tvTest);

        rltSelectCity = (RelativeLayout) headView.findViewById(R.id.rltSelectCity);
        tvGoCity = (TextView) headView.findViewById(R.id.tvGoCity);

        // Once added, the header takes list positions, which is why onItemClick shifts positions
        // before indexing listEvent.
        customListView.addHeaderView(headView);

        // Both widgets share onItemClick, which tells them apart by the parent argument.
        gvCity.setOnItemClickListener(this);
        customListView.setOnItemClickListener(this);

        //区域点击
        rltCity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RoteListActivity.class);
                // A slot opens the area list only when listThree has an entry for it; with fewer
                // areas the click does nothing.
                if (listThree.size() >= 1) {
                    intent.putExtra("travelTypeCode", mResult.getTravelTypeCode());
                    intent.putExtra("areaCode", listThree.get(0).getAreaCode());
                    intent.putExtra("areaType", listThree.get(0).getAreaType());
                    // The city code is looked up from the label text, so it follows whatever city
                    // tvGoCity currently shows.
                    intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
                    intent.putExtra("cityName", tvGoCity.getText().toString());
                    startActivity(intent);
                }
            }
        });
        // Pull-to-refresh waits 1500 ms, resets to page 1 and starts a request; onRefreshComplete
        // runs right after the request starts, not when the reply arrives.
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nowCurrentage = 1;
                        getSearchList("", nowCurrentage + "", "10");
                        customListView.onRefreshComplete();
                    }
                }, 1500);
            }
        });

        rltCity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RoteListActivity.class);
                // Second slot needs at least two areas in listThree.
                if (listThree.size() >= 2) {
                    intent.putExtra("travelTypeCode", mResult.getTravelTypeCode());
                    intent.putExtra("areaCode", listThree.get(1).getAreaCode());
                    intent.putExtra("areaType", listThree.get(1).getAreaType());
                    intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
                    intent.putExtra("cityName", tvGoCity.getText().toString());
                    startActivity(intent);
                }
            }
        });

        rltCity3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RoteListActivity.class);
                // Third slot needs at least three areas in listThree.
                if (listThree.size() >= 3) {
                    intent.putExtra("travelTypeCode", mResult.getTravelTypeCode());
                    intent.putExtra("areaCode", listThree.get(2).getAreaCode());
                    intent.putExtra("areaType", listThree.get(2).getAreaType());
                    intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
                    intent.putExtra("cityName", tvGoCity.getText().toString());
                    startActivity(intent);
                }
            }
        });

        //去哪儿选择
        rltSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityAllListNewRouteActivity.class);
                intent.putExtra("nowCity", tvGoCity.getText().toString());
                intent.putExtra("type", "route");
                startActivityForResult(intent, 1110);
            }
        });
    }

    /**
     * Backing list of the grid adapter; the same instance is passed to the adapter and refilled in
     * place by getpageProductsActivity.
     */
    List<BasicRouteCitysBean> listSix = new ArrayList<BasicRouteCitysBean>();
    /**
     * Up to three header areas; index 0 to 2 match rltCity1 to rltCity3 and their click handlers.
     */
    List<BasicRouteCitysBean> listThree = new ArrayList<BasicRouteCitysBean>();

    /**
     * Needs initView to have run, since it uses gvCity, customListView and tvGoCity.
     */
    private void initData() {
        // The cast holds because both lists are created as ArrayList.
        myGoodLineCityAdapter = new MyGoodLineCitySelectAdapter(getActivity(), (ArrayList<BasicRouteCitysBean>) listSix);
        gvCity.setAdapter(myGoodLineCityAdapter);

        mySearchActivityAdapter = new MySearchExperienceAdapter(getActivity(), (ArrayList<ResultSearchActivity>) listEvent);
        customListView.setAdapter(mySearchActivityAdapter);
        setTextView(tvGoCity, nowCity, null, null);


        // Header areas come from mResult before any request is sent, so they show without waiting
        // for the network.
        getpageProductsActivity();
        if (Utils.isNull(nowCity)) {
            startLocation();
        } else {

            // The reply replaces the list through message 10101, because currentPage is 1 here.
            getSearchList("", nowCurrentage + "", "20");
        }

    }


    /**
     * Messages posted by the network callbacks land here: 300 after the tag list, 10101 for a
     * first page, 10102 for later pages.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    break;
                //头部
                case 300:
                    // Stops if the tag reply was empty or had no data.
                    if (Utils.isNull(travelTypeList)) {
                        return;
                    }
                    if (Utils.isNull(travelTypeList.getData())) {
                        return;
                    }
                    // Finds the tag whose code matches the current travel type and takes its bean
                    // as mResult, so the header uses the fresh area list.
                    for (int i = 0; i < travelTypeList.getData().size(); i++) {
                        if (mResult.getTravelTypeCode().equals(travelTypeList.getData().get(i).getTravelTypeCode())) {
                            mResult = travelTypeList.getData().get(i);  //从行程界面发过来的是某一个数据   这里重新找到一次		然后继续执行getpageProductsActivity
                            //头部
                            getpageProductsActivity();
                        }
                    }

                    getpageProductsActivity();
                    break;
                //去掉原有数据从第一条开始
                case 10101:
                    // The old rows are dropped before any check on the new reply.
                    listEvent.clear();
                    if (Utils.isNull(resultSearchListEntity)) {
                        // The empty-state view appears only while the header is hidden, so a
                        // header with areas stands in for an empty route list.
                        if (lytHeadCity.getVisibility() == View.GONE) {
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData())) {
                        if (lytHeadCity.getVisibility() == View.GONE) {
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData().getItems())) {
                        if (lytHeadCity.getVisibility() == View.GONE) {
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // Non-empty items clear the empty-state view and fill listEvent; the adapter
                    // gets the same list instance.
                    if (Utils.isEqualsZero(resultSearchListEntity.getData().getItems().size())) {
                        if (lytHeadCity.getVisibility() == View.GONE) {
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rltDefault.setVisibility(View.GONE);
                        listEvent.addAll(resultSearchListEntity.getData().getItems());
                    }
                    mySearchActivityAdapter.change((ArrayList<ResultSearchActivity>) listEvent);

                    // A replaced list is page 1, so paging restarts from there.
                    nowCurrentage = 1;
                    // Both pull indicators are closed 1500 ms later.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customListView.onRefreshComplete();
                            customListView.onLoadMoreComplete();
                        }
                    }, 1500);
                    // The load-more listener is installed only when the reply reports more than
                    // one page.
                    if (resultSearchListEntity.getData().getTotalPage() > 1) {
                        customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // totalPage is read from the latest reply at each call; with
                                // totalPage 3, loads fetch pages 2 and 3, and the next attempt
                                // shows the no-more toast.
                                if (nowCurrentage >= resultSearchListEntity.getData().getTotalPage()) {
                                    Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
                                    customListView.onLoadMoreComplete();
                                    return;
                                }
                                // The page number is raised before the request, so the reply for
                                // it arrives with currentPage above 1 and is appended.
                                nowCurrentage = nowCurrentage + 1;
                                getSearchList("", nowCurrentage + "", "10");
                            }
                        });

                    }
                    break;
                // Later pages append their items to listEvent and close the load-more indicator;
                // an empty reply leaves the list as it was.
                case 10102:
                    if (Utils.isNull(resultSearchListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultSearchListEntity.getData().getItems())) {
                        listEvent.addAll(resultSearchListEntity.getData().getItems());
                        mySearchActivityAdapter.change((ArrayList<ResultSearchActivity>) listEvent);
                        customListView.onLoadMoreComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };
    /**
     * Opens the payment-password check screen when the view with id rltGo is clicked.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    Intent intent3 = new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class);
                    startActivity(intent3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * locationService is only set by startLocation, so the listener is unregistered only if
     * location was started.
     */
    @Override
    public void onDestroy() {
        if (!Utils.isNull(locationService)) {
            locationService.unregisterListener(mListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Opens route details for a list row, or an area list or the full destination screen for a
     * grid cell.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long arg3) {

        if (parent == customListView) {
            if (Utils.isNull(listEvent)) {
                return;
            }
            if (Utils.isEqualsZero(listEvent.size())) {
                return;
            }
            // The first two list positions are not route rows; one of them is the header added in
            // initView.
            if (position < 2) {
                return;
            }
            // Position 2 maps to listEvent index 0; for example, position 5 opens the route at
            // index 3.
            if (Utils.isNull(listEvent.get(position - 2))) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this.getActivity(), RouteDetailActivity.class);
            intent.putExtra("routeCode", listEvent.get(position - 2).getRouteCode() + "");
            // A missing sale flag is sent as "F".
            if (Utils.isNull(listEvent.get(position - 2).getSaleFlag())) {
                intent.putExtra("isSaleFlag", "F");
            } else {
                intent.putExtra("isSaleFlag", listEvent.get(position - 2).getSaleFlag());
            }
            intent.putExtra("startCityName", tvGoCity.getText().toString());
            intent.putExtra("startCityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
            startActivity(intent);
        } else if (parent == gvCity) {
            if (Utils.isNull(listSix)) {
                return;
            }
            if (Utils.isEqualsZero(listSix.size())) {
                return;
            }
            // The synthetic last grid cell carries area code "-1" and opens the full destination
            // list instead of an area list.
            if (listSix.get(position).getAreaCode().equals("-1")) {
                startActivity(new Intent(getActivity(), RouteMudiCityActivitys.class));
                return;
            }

            // A real area opens the route list for this travel type, area and departure city.
            Intent intent = new Intent(getActivity(), RoteListActivity.class);
            intent.putExtra("travelTypeCode", mResult.getTravelTypeCode());
            intent.putExtra("areaCode", listSix.get(position).getAreaCode());
            intent.putExtra("areaType", listSix.get(position).getAreaType());
            intent.putExtra("cityName", tvGoCity.getText().toString().trim());
            intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
            startActivity(intent);

        }

    }

    /**
     * Keeps the activity as the context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * 玩儿什么类标签下的城市活动接口
     */
    private void getpageProductsActivity() { //这个部分写现在所选的路线标签下的所有城市标签，从mResult获取数据

        //如果从自由行等跳过  本身没有三个两个一个城市数据，直接隐藏
        if (mResult.getTravelTypeCode().equals("routeAround")) {
            // The "routeAround" travel type hides the header and grid whatever areas it has.
            lytHeadCity.setVisibility(View.GONE);
            gvCity.setVisibility(View.GONE);

        } else {
            // A missing bean, missing area list or empty area list also hides both.
            if (Utils.isNull(mResult)) {
                lytHeadCity.setVisibility(View.GONE);
                gvCity.setVisibility(View.GONE);
            } else {
                if (Utils.isNull(mResult.getBasicRouteCitys())) {
                    lytHeadCity.setVisibility(View.GONE);
                    gvCity.setVisibility(View.GONE);
                } else {
                    if (Utils.isEqualsZero(mResult.getBasicRouteCitys().size())) {
                        lytHeadCity.setVisibility(View.GONE);
                        gvCity.setVisibility(View.GONE);
                    } else {
                        // Areas 0 to 2 go to the header slots; the grid is used only when there
                        // are more than three.
                        lytHeadCity.setVisibility(View.VISIBLE);
                        //前三条放到头部三个城市控件显示   //大于三条才可以用到GV
                        if (mResult.getBasicRouteCitys().size() > 3) {

                            gvCity.setVisibility(View.VISIBLE);
                            listThree.clear();
                            listThree.add(mResult.getBasicRouteCitys().get(0));
                            listThree.add(mResult.getBasicRouteCitys().get(1));
                            listThree.add(mResult.getBasicRouteCitys().get(2));

                            rltCity1.setVisibility(View.VISIBLE);
                            rltCity2.setVisibility(View.VISIBLE);
                            rltCity3.setVisibility(View.VISIBLE);

                            ImageLoader.getInstance().displayImage(listThree.get(0).getAreaImg() + "", ivCityPic1, mOptions);
                            ImageLoader.getInstance().displayImage(listThree.get(1).getAreaImg() + "", ivCityPic2, mOptions);
                            ImageLoader.getInstance().displayImage(listThree.get(2).getAreaImg() + "", ivCityPic3, mOptions);

                            setTextView(tvCityName1, listThree.get(0).getAreaName(), null, null);
                            setTextView(tvCityName2, listThree.get(1).getAreaName(), null, null);
                            setTextView(tvCityName3, listThree.get(2).getAreaName(), null, null);

                            // 其余城市放到GV里，末尾加一个“查看全部”按钮

                            if (mResult.getBasicRouteCitys().size() > 9) {
                                listSix.clear();
                                listSix.add(mResult.getBasicRouteCitys().get(3));
                                listSix.add(mResult.getBasicRouteCitys().get(4));
                                listSix.add(mResult.getBasicRouteCitys().get(5));
                                listSix.add(mResult.getBasicRouteCitys().get(6));
                                listSix.add(mResult.getBasicRouteCitys().get(7));
                                BasicRouteCitysBean basicRouteCitysBean = new BasicRouteCitysBean();
                                basicRouteCitysBean.setAreaCode("-1");
                                basicRouteCitysBean.setAreaName("查看全部");
                                listSix.add(basicRouteCitysBean);

                                // The adapter gets the refilled listSix.
                                myGoodLineCityAdapter.change((ArrayList<BasicRouteCitysBean>) listSix);

                            } else {

                                // With four to nine areas, every area from index 3 goes into the
                                // grid, then the view-all cell; for example, 7 areas give four
                                // area cells plus view-all.
                                listSix.clear();
                                for (int i = 3; i < mResult.getBasicRouteCitys().size(); i++) {
                                    listSix.add(mResult.getBasicRouteCitys().get(i));

                                }
                                BasicRouteCitysBean basicRouteCitysBean = new BasicRouteCitysBean();
                                basicRouteCitysBean.setAreaCode("-1");
                                basicRouteCitysBean.setAreaName("查看全部");
                                listSix.add(basicRouteCitysBean);

                                myGoodLineCityAdapter.change((ArrayList<BasicRouteCitysBean>) listSix);
                            }

                        } else {  //只有0  1  2  3条 不用到GV
                            // With one to three areas, only that many header slots are shown and
                            // the grid is hidden.
                            gvCity.setVisibility(View.GONE);

                            lytHeadCity.setVisibility(View.VISIBLE);
                            // One area fills slot 1 and hides slots 2 and 3.
                            if (mResult.getBasicRouteCitys().size() == 1) {
                                listThree.clear();
                                listThree.add(mResult.getBasicRouteCitys().get(0));
                                rltCity1.setVisibility(View.VISIBLE);
                                rltCity2.setVisibility(View.GONE);
                                rltCity3.setVisibility(View.GONE);

                                ImageLoader.getInstance().displayImage(listThree.get(0).getAreaImg() + "", ivCityPic1, mOptions);


                                setTextView(tvCityName1, listThree.get(0).getAreaName(), null, null);

                            } else if (mResult.getBasicRouteCitys().size() == 2) {
                                // Two areas fill slots 1 and 2 and hide slot 3.
                                listThree.clear();
                                listThree.add(mResult.getBasicRouteCitys().get(0));
                                listThree.add(mResult.getBasicRouteCitys().get(1));

                                rltCity1.setVisibility(View.VISIBLE);
                                rltCity2.setVisibility(View.VISIBLE);
                                rltCity3.setVisibility(View.GONE);

                                ImageLoader.getInstance().displayImage(listThree.get(0).getAreaImg() + "", ivCityPic1, mOptions);
                                ImageLoader.getInstance().displayImage(listThree.get(1).getAreaImg() + "", ivCityPic2, mOptions);


                                setTextView(tvCityName1, listThree.get(0).getAreaName(), null, null);
                                setTextView(tvCityName2, listThree.get(1).getAreaName(), null, null);

                            } else if (mResult.getBasicRouteCitys().size() == 3) {
                                // Three areas fill all three slots.
                                listThree.clear();
                                listThree.add(mResult.getBasicRouteCitys().get(0));
                                listThree.add(mResult.getBasicRouteCitys().get(1));
                                listThree.add(mResult.getBasicRouteCitys().get(2));

                                rltCity1.setVisibility(View.VISIBLE);
                                rltCity2.setVisibility(View.VISIBLE);
                                rltCity3.setVisibility(View.VISIBLE);

                                ImageLoader.getInstance().displayImage(listThree.get(0).getAreaImg() + "", ivCityPic1, mOptions);
                                ImageLoader.getInstance().displayImage(listThree.get(1).getAreaImg() + "", ivCityPic2, mOptions);
                                ImageLoader.getInstance().displayImage(listThree.get(2).getAreaImg() + "", ivCityPic3, mOptions);

                                setTextView(tvCityName1, listThree.get(0).getAreaName(), null, null);
                                setTextView(tvCityName2, listThree.get(1).getAreaName(), null, null);
                                setTextView(tvCityName3, listThree.get(2).getAreaName(), null, null);

                            } else {
                                lytHeadCity.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        }

    }


    //获取产品下的相关活动列表
    private void getSearchList(String conditions, String currentPage, String pageSize) {

        // Builds the POST form for one page of routes; each value is added only when non-empty.
        Map<String, String> params = new HashMap<>();

        if (!Utils.isNull(mResult.getTravelTypeCode())) {
            params.put("travelTypeCode", mResult.getTravelTypeCode());
        }
        // The departure city is sent as a code looked up from the label text; if no code is found,
        // the key is left out.
        if (!Utils.isNull(tvGoCity.getText().toString())) {
            String startCityCode = DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString().trim());
            if (!Utils.isNull(startCityCode)) {
                params.put("startCityCode", startCityCode);
            }
        }
        if (!Utils.isNull((currentPage))) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull((pageSize))) {
            params.put("limit", "10");
        }
        HttpUtils httpUtils = new HttpUtils();
        // Response callbacks run on the main thread, which lets them touch the dialog and post to
        // myHandler.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/route/pageRouteInfoList.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opens only when the travel type name contains a
                        // specific substring; both reply paths call closeLoadingDialog.
                        if (mResult.getTravelTypeName().contains("热门")) {
                            UIHelper.showLoadingDialog(getActivity(), "加载中...");
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The failure message depends on whether HttpUtil.detect reports a network
                        // connection.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String returnCode = json.getString("code");
                            System.out.println("搜索结果页：" + responseInfo.result);
                            // Only a reply code of "200" is parsed; any other code shows the
                            // server's message field as a toast.
                            if (returnCode != null && returnCode.equals("200")) {
                                Gson gson = new Gson();
                                json.getString("data");
                                // Gson parses the whole reply body into the page entity, not just
                                // the data field.
                                resultSearchListEntity = gson.fromJson(responseInfo.result, ResultSearchPageListExperience.class);
                                // currentPage picks the message: "1" sends 10101 to replace the
                                // list, and "2" or higher sends 10102 to append.
                                if (Double.parseDouble(currentPage) > 1) {
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    myHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 10101;
                                    myHandler.sendMessage(msg);
                                }


                            } else {
                                String msg = json.getString("message");
                                Toaster.showLong(getActivity(), msg);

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

    @Override
    public String getPageName() {
        // Page identifier returned to BaseFragment.
        return "ExperienceListPage";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Uses the application's shared location service, registers mListener, applies the default
     * client options, then starts it; onDestroy unregisters the listener.
     */
    private void startLocation() {
        locationService = ConfigApplication.getInstanse().locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }


    //选取城市    回调结果  选完成的城市名称  以及Code
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns before data is read.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            // The departure city choice comes back under this result code with the name and code
            // in extras.
            case constants.CITYLISTACTIVITY_RESULT_CODE:   //出发城市选择
                resultCityName = data.getExtras().getString("resultCityName");
                resultCityCode = data.getExtras().getString("resultCityCode");
                setTextView(tvGoCity, resultCityName, null, null);
                // Stopping location here keeps a late fix from replacing the city the user picked.
                if (!Utils.isNull(locationService)) {
                    locationService.stop();
                }
                // Saved as the departure city, which onCreateView reads first the next time the
                // fragment is built.
                ConfigApplication.getInstanse().setStartCity(resultCityName);
                // A reload for the chosen city starts again from page 1 and replaces the list.
                nowCurrentage = 1;
                getSearchList("", nowCurrentage + "", "20");
                //发广播通知选中的出发城市
                Intent intent9 = new Intent("zhoubianyouSuccessListener");
                intent9.putExtra("cityCode", resultCityCode);
                intent9.putExtra("fromType", mResult.getTravelTypeCode());
                // getActivity() is dereferenced here, so this path runs while the fragment is
                // attached.
                getActivity().sendBroadcast(intent9);
                break;
            default:
                break;
        }


    }

    /**
     * Requests the travel type tag list, with the picked city code when one is set, and stores it
     * in travelTypeList.
     */
    private void getTopTagList() {
        Map<String, String> params = new HashMap<String, String>();

        if (!Utils.isNull(resultCityCode)) {
            params.put("startCityCode", resultCityCode);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/route/travelTypeList.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);

                            System.out.println("旅游圈线路标签列表=" + responseInfo.result);
                            String returnCode = json.getString("code");
                            if (returnCode != null && returnCode.equals("200")) {
                                json.optString("data");
                                Gson gson = new Gson();
                                // The whole reply is parsed; message 300 then lets myHandler find
                                // the current travel type in it and rebuild the header.
                                travelTypeList = gson.fromJson(responseInfo.result, TravelTypeList.class);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);
                            } else {
                                // Non-"200" codes log the code and show the server's message.
                                LogUtils.e("登陆失败" + returnCode);
                                String msg = json.getString("message");
                                Toaster.showLong(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

}
