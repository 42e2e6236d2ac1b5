/*
 * Shows the routes of one travel type. The screen has a header of up to three featured destination
 * cities, a grid of further destinations, and a paged list of routes that leave from the chosen
 * departure city. onCreateView registers a broadcast receiver, picks the departure city from
 * ConfigApplication and builds the views; initData then lays out the header from mResult and
 * requests the first page. Each HTTP callback parses its JSON with Gson into a field and posts a
 * message code to myHandler, which fills the adapters and sets up paging. Picking a new city
 * reloads the list and broadcasts "zhoubianyouSuccessListener"; the receiver then fetches the
 * travel-type list and rebuilds the header from its "routeAround" entry.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * 描述：主目的地tab
 */
public final class FragmentLine extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String KEY_CONTENT = "FragmentLineZby:Content1";
    private Context mContext;
    /**
     * Application singleton that holds the persisted start city, the located city and the latitude
     * and longitude strings. This fragment reads them on creation and writes them back when the
     * user picks a city or a location fix arrives.
     */
    ConfigApplication configApplication;
    private View mMainView;
    private LinearLayout lytHeadCity;
    private RelativeLayout rltCity1, rltCity2, rltCity3,rltDefault;
    private ImageView ivCityPic1, ivCityPic2, ivCityPic3;
    private TextView tvCityName1, tvCityName2, tvCityName3;
    private MyGridView gvCity;
    private CustomListView customListView;
    private TextView tvGoCity;
    private RelativeLayout rltSelectCity;
    private MyGoodLineCitySelectAdapter myGoodLineCityAdapter;
    private User user;
    /**
     * Backing list of route results, handed to mySearchActivityAdapter in initData. Message 10101
     * clears and refills it, and message 10102 appends to it. onItemClick indexes it with the list
     * position minus two.
     */
    List<ResultSearchActivity> listEvent = new ArrayList<ResultSearchActivity>();
    private MySearchExperienceAdapter mySearchActivityAdapter;
    /**
     * Image options shared by the three header city pictures. The same banner drawable shows while
     * loading and for an empty URI, and images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.djb_bnr_bg).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.djb_bnr_bg).build();
    /**
     * Travel type being shown. It supplies travelTypeCode for every request and intent, and its
     * basic route cities drive the header layout. Message 300 replaces it with the "routeAround"
     * entry.
     */
    private TravelTypeListBean mResult = new TravelTypeListBean();
    /**
     * One-based page number of the route list. It is reset to 1 on refresh, on city change and
     * after each first-page result, and raised by one for each load-more request.
     */
    private int nowCurrentage = 1;
    /**
     * Grid cells below the three header cities. When there are more than three cities, the grid
     * holds at most five real cities followed by the synthetic entry with area code "-1".
     */
    List<BasicRouteCitysBean> listSix = new ArrayList<BasicRouteCitysBean>();
    /**
     * Up to three cities shown in the header slots rltCity1 to rltCity3. Each slot's click handler
     * checks its size before reading the matching index.
     */
    List<BasicRouteCitysBean> listThree = new ArrayList<BasicRouteCitysBean>();

    /**
     * Factory that keeps the given bean in the mResult field. From then on,
     * getpageProductsActivity, getSearchList and the click handlers all read the travel type from
     * that field.
     */
    public static FragmentLine newInstance(TravelTypeListBean mResult) {
        FragmentLine fragment = new FragmentLine();
        fragment.mResult = mResult;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Sets up the fragment in a fixed order: register the receiver, inflate the layout, resolve
     * the departure city and the coordinates, then call initView and initData. initData relies on
     * the views that initView has already looked up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //注册广播
        IntentFilter filter = new IntentFilter();
        // Same action string that onActivityResult sends after a city is chosen, so this fragment
        // also receives its own broadcast.
        filter.addAction("zhoubianyouSuccessListener");
        // The null check registers the receiver only once, even if the view is created again.
        // onDestroy unregisters this same instance.
        if (contractStatusReceiver == null) {
            contractStatusReceiver = new ContractStatusReceiver();
            getActivity().registerReceiver(contractStatusReceiver, filter);
        }

        // Inflated without a parent, so the layout params of the root are not resolved against a
        // container.
        mMainView = inflater.inflate(R.layout.fragment_line_zby, null);
        configApplication = ConfigApplication.getInstanse();
        // Departure city precedence is the saved start city, then the located city, then the
        // literal fallback. For example, with no start city saved and a located city stored, the
        // located city is used. Because of the fallback, nowCity is not empty once this block
        // ends.
        nowCity = configApplication.getStartCity();
        if (Utils.isNull(nowCity)){
            nowCity = configApplication.getCity();
            if (Utils.isNull(nowCity)){
                nowCity = "北京";
            }
        }
        // Coordinates are parsed only when a stored string exists; otherwise lat and lng keep
        // their default of 0.
        if (!Utils.isNull(configApplication.getLat())){
            lat = Double.parseDouble(configApplication.getLat());
        }

        if (!Utils.isNull(configApplication.getLng())){
            lng = Double.parseDouble(configApplication.getLng());
        }
        // initView must run first because initData sets adapters on views that initView finds and
        // assigns to fields.
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    /**
     * Looks up the list and header views, attaches the header to the list, and wires refresh and
     * click handling. The three city slots and the city selector start activities using values
     * read from listThree, mResult and the tvGoCity label.
     */
    private void initView(View mMainView) {
        customListView = (CustomListView) mMainView.findViewById(R.id.customListView);
        rltDefault = (RelativeLayout)mMainView.findViewById(R.id.rltDefault);
        // The header comes from its own layout and holds the three city slots, the grid and the
        // departure-city selector. All of these lookups go through this header view, not through
        // the main view.
        View fragment_header_view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_line_zby_head, null);
        lytHeadCity = (LinearLayout) fragment_header_view.findViewById(R.id.lytHeadCity);
        rltCity1 = (RelativeLayout) fragment_header_view.findViewById(R.id.rltCity1);
        ivCityPic1 = (ImageView) fragment_header_view.findViewById(R.id.ivCityPic1);
        tvCityName1 = (TextView) fragment_header_view.findViewById(R.id.tvCityName1);
        rltCity2 = (RelativeLayout) fragment_header_view.findViewById(R.id.rltCity2);
        ivCityPic2 = (ImageView) fragment_header_view.findViewById(R.id.ivCityPic2);
        tvCityName2 = (TextView) fragment_header_view.findViewById(R.id.tvCityName2);
        rltCity3 = (RelativeLayout) fragment_header_view.findViewById(R.id.rltCity3);
        ivCityPic3 = (ImageView) fragment_header_view.findViewById(R.id.ivCityPic3);
        tvCityName3 = (TextView) fragment_header_view.findViewById(R.id.tvCityName3);
        gvCity = (MyGridView) fragment_header_view.findViewById(R.id.gvCity);
        TextView tvTest = (TextView) fragment_header_view.findViewById(R.id.tvTest);
        rltSelectCity = (RelativeLayout) fragment_header_view.findViewById(R.id.rltSelectCity);
        tvGoCity = (TextView) fragment_header_view.findViewById(R.id.tvGoCity);
        // The header is added here, before initData calls setAdapter. On older Android versions,
        // ListView requires headers to be added before the adapter is set.
        customListView.addHeaderView(fragment_header_view);
        // One listener serves both the grid and the route list; onItemClick tells them apart by
        // comparing the parent view.
        gvCity.setOnItemClickListener(this);
        customListView.setOnItemClickListener(this);
        // Pull-to-refresh waits 1.5 s, then requests page 1 again. The handler for message 10101
        // replaces the list contents when the response arrives.
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新操作
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nowCurrentage = 1;
                        getSearchList("", nowCurrentage + "", "10");
                        // The refresh indicator closes right after the request is sent, not when
                        // the response arrives. The 10101 handler also calls onRefreshComplete
                        // after its own delay.
                        customListView.onRefreshComplete();

                    }
                }, 1500);

            }
        });

        // 三个 城市的 跳转 路线列表
        rltCity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three slot handlers opens the route list for one header city. It
                // only starts the activity when listThree has enough entries for that slot, so a
                // tap on a hidden or empty slot does nothing.
                Intent jintent = new Intent(getActivity(), RoteListActivity.class);
                if (listThree.size() >= 1) {
                    jintent.putExtra("travelTypeCode", mResult.getTravelTypeCode());
                    jintent.putExtra("areaCode", listThree.get(0).getAreaCode());
                    jintent.putExtra("areaType", listThree.get(0).getAreaType());
                    // The city code comes from the text of the departure label through
                    // DateUtils.getCityCode1, not from resultCityCode, so it follows whatever city
                    // the label currently shows.
                    jintent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
                    jintent.putExtra("cityName", tvGoCity.getText().toString());
                    startActivity(jintent);
                }
            }
        });
        rltCity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jintent = new Intent(getActivity(), RoteListActivity.class);
                if (listThree.size() >= 2) {
                    jintent.putExtra("travelTypeCode", mResult.getTravelTypeCode());
                    jintent.putExtra("areaCode", listThree.get(1).getAreaCode());
                    jintent.putExtra("areaType", listThree.get(1).getAreaType());
                    jintent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
                    jintent.putExtra("cityName", tvGoCity.getText().toString());
                    startActivity(jintent);
                }
            }
        });
        rltCity3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jintent = new Intent(getActivity(), RoteListActivity.class);
                if (listThree.size() >= 3) {
                    jintent.putExtra("travelTypeCode", mResult.getTravelTypeCode());
                    jintent.putExtra("areaCode", listThree.get(2).getAreaCode());
                    jintent.putExtra("areaType", listThree.get(2).getAreaType());
                    jintent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
                    jintent.putExtra("cityName", tvGoCity.getText().toString());
                    startActivity(jintent);
                }
            }
        });
        // Opens the city picker with the current label text and type "route". The chosen city
        // comes back through onActivityResult.
        rltSelectCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityAllListNewRouteActivity.class);
                intent.putExtra("nowCity", tvGoCity.getText().toString().trim());
                intent.putExtra("type", "route");
                // Request code 1110 is not checked in onActivityResult, which reacts only to the
                // result code.
                startActivityForResult(intent, 1110);
            }
        });
    }

    /**
     * Gives listSix and listEvent to their adapters once, so later calls to change() refresh the
     * same list objects. The casts to ArrayList hold because both fields are created as ArrayList.
     * After that it shows the departure city, lays out the header and loads the first page.
     */
    private void initData() {
        myGoodLineCityAdapter = new MyGoodLineCitySelectAdapter(getActivity(), (ArrayList<BasicRouteCitysBean>) listSix);
        gvCity.setAdapter(myGoodLineCityAdapter);
        mySearchActivityAdapter = new MySearchExperienceAdapter(getActivity(), (ArrayList<ResultSearchActivity>) listEvent);
        customListView.setAdapter(mySearchActivityAdapter);
        setTextView(tvGoCity, nowCity, null, null);

        // The header is laid out before the list request, so that when a page-1 result is empty,
        // the 10101 handler can read whether the header is hidden.
        getpageProductsActivity();
        // Location is started only when no city is known. Otherwise page 1 is requested at once
        // for the city on the label.
        if (Utils.isNull(nowCity)){
            startLocation();
        }else {
            getSearchList("", nowCurrentage+"", "20");
        }
    }

    /**
     * Applies a city picked in CityAllListNewRouteActivity. It updates the label, persists the
     * city, reloads page 1 and broadcasts the new city code so that receivers refresh their
     * travel-type data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the label, the list and resultCityCode unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Only this result code carries the "resultCityName" and "resultCityCode" extras read
        // below.
        if (resultCode == constants.CITYLISTACTIVITY_RESULT_CODE) {
            resultCityName = data.getExtras().getString("resultCityName");
            resultCityCode = data.getExtras().getString("resultCityCode");
            setTextView(tvGoCity, resultCityName, null, null);
            //防止未回收
            if (!Utils.isNull(locationService)) {
                locationService.stop();
            }
            // Saved as the start city, which onCreateView prefers over the located city the next
            // time the view is created.
            ConfigApplication.getInstanse().setStartCity(resultCityName);

            // Page 1 is requested because getSearchList reads the city from the label set just
            // above, and the 10101 handler replaces the old results.
            nowCurrentage = 1;
            getSearchList("",nowCurrentage+"", "20");

            // The receiver in this fragment takes the "cityCode" extra into resultCityCode and
            // calls getTopTagList. The "fromType" extra carries the current travel type code.
            Intent intent = new Intent("zhoubianyouSuccessListener");
            intent.putExtra("cityCode", resultCityCode);
            intent.putExtra("fromType", mResult.getTravelTypeCode());
            getActivity().sendBroadcast(intent);
        }
    }


    /**
     * Result of the last travel-type list request. Message 300 reads it to find the "routeAround"
     * entry.
     */
    private TravelTypeList travelTypeList = new TravelTypeList();

    /**
     * Posts the travel-type list request, filtered by the departure city when resultCityCode is
     * set. On code "200" the whole response is parsed into travelTypeList and message 300 is
     * posted. Any other code shows the server's "message" as a toast.
     */
    private void getTopTagList() {
        Map<String, String> params = new HashMap<String, String>();
        // Without a city code the request goes out with no start-city filter.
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
                        // HttpUtil.detect decides which of the two messages is shown, depending on
                        // whether the device appears to have a network connection.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Closes any loading dialog even though this request never opens one,
                        // since getSearchList may have opened a shared dialog.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jobject = new JSONObject(responseInfo.result);
                            System.out.println(resultCityCode + "旅游圈线路标签列表=" + responseInfo.result);
                            String code = jobject.getString("code");
                            // The server signals success with the string "200" in "code"; the list
                            // itself is read by parsing the whole response body with Gson.
                            if (code != null && code.equals("200")) {
                                jobject.optString("data");
                                // 拿到Gson
                                Gson gson = new Gson();
                                travelTypeList = new TravelTypeList();
                                travelTypeList = gson.fromJson(responseInfo.result, TravelTypeList.class);
                                Message msg = new Message();
                                // Hands the parsed list to myHandler under code 300, where the
                                // header is rebuilt.
                                msg.what = 300;
                                myHandler.sendMessage(msg);

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String res = jobject.getString("message");
                                Toaster.showLong(getActivity(), res);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private String lasetCityCode = "";// 上次的定位城市
    private String lasetCityName = "";// 上次的定位城市
    private String fromType = null;

    /**
     * 接收广播的内部类
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        /**
         * Reacts only to the city-change action. It stores the broadcast city code in
         * resultCityCode, which getTopTagList uses as the start-city filter and the grid clicks
         * pass as cityCode.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("zhoubianyouSuccessListener")) {
                resultCityCode = intent.getStringExtra("cityCode");
                getTopTagList();
            }
        }
    }

    /**
     * Null until onCreateView registers it for the first time; the null check there prevents a
     * second registration.
     */
    private ContractStatusReceiver contractStatusReceiver;

    /**
     * Detaches the location listener when a location service was obtained, then unregisters the
     * broadcast receiver that onCreateView registered.
     */
    @Override
    public void onDestroy() {
        if (!Utils.isNull(locationService)) {
            locationService.unregisterListener(mListener);
        }
        super.onDestroy();
        getActivity().unregisterReceiver(contractStatusReceiver);
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();

    }


    /**
     * Routes a tap either to the route detail page for a list row or to the route list for a grid
     * cell. For example, a tap at list position 2 opens listEvent index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == customListView) {
            if (Utils.isNull(listEvent)) {
                return;
            }
            if (Utils.isEqualsZero(listEvent.size())) {
                return;
            }
            // 列表前有两个头部，点击头部或越界时不处理
            if (position - 2 < 0 || position - 2 >= listEvent.size()) {
                return;
            }
            if (Utils.isNull(listEvent.get(position-2))) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), RouteDetailActivity.class);
            intent.putExtra("routeCode", "" + listEvent.get(position-2).getRouteCode());
            // A route with no sale flag is sent to the detail page with "F".
            if (Utils.isNull(listEvent.get(position-2).getSaleFlag())) {
                intent.putExtra("isSaleFlag", "F");
            } else {
                intent.putExtra("isSaleFlag", listEvent.get(position-2).getSaleFlag());
            }

            intent.putExtra("startCityName", tvGoCity.getText().toString());
            // The start city name and code both come from the label text, so the detail page sees
            // the same city that the list was loaded for.
            intent.putExtra("startCityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));

            startActivity(intent);
        } else if (parent == gvCity) {
            if (Utils.isNull(listSix)) {
                return;
            }
            if (Utils.isEqualsZero(listSix.size())) {
                return;
            }
            // The synthetic last cell, added in getpageProductsActivity with area code "-1", opens
            // the full destination page instead of a route list.
            if (listSix.get(position).getAreaCode().equals("-1")) {
                Intent intent = new Intent(getActivity(), RouteMudiCityActivitys.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), RoteListActivity.class);
                intent.putExtra("travelTypeCode", mResult.getTravelTypeCode());
                intent.putExtra("areaCode", listSix.get(position).getAreaCode());
                intent.putExtra("areaType", listSix.get(position).getAreaType());
                // Unlike the header slots, the grid passes resultCityCode, which stays null until
                // the picker or the broadcast has set it.
                intent.putExtra("cityCode", resultCityCode);
                intent.putExtra("cityName", tvGoCity.getText().toString().trim());
                startActivity(intent);
            }
        }
    }

    /**
     * Keeps the host activity as mContext once the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    /**
     * Lays out the header from mResult's basic route cities. With no cities, the whole header and
     * the grid are hidden. One to three cities fill that many slots, and more than three fill all
     * three slots and put the rest into the grid plus a "-1" entry. For example, 6 cities give
     * three slots and a grid of items 3 to 5 plus the "-1" entry.
     */
    private void getpageProductsActivity() {
        if (Utils.isNull(mResult)) {
            lytHeadCity.setVisibility(View.GONE);
            gvCity.setVisibility(View.GONE);
            return;
        }
        if (Utils.isNull(mResult.getBasicRouteCitys())) {
            lytHeadCity.setVisibility(View.GONE);
            gvCity.setVisibility(View.GONE);
            return;
        }
        // An empty city list is treated like a missing one, and returning here leaves listThree
        // and listSix with their previous contents.
        if (Utils.isEqualsZero(mResult.getBasicRouteCitys().size())) {
            lytHeadCity.setVisibility(View.GONE);
            gvCity.setVisibility(View.GONE);
            return;
        }
        lytHeadCity.setVisibility(View.VISIBLE);
        // With more than three cities, the first three always go to the slots and the grid is
        // shown.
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
            // With more than nine cities, the grid takes only items 3 to 7 and then the "-1"
            // entry, six cells in all. For example, 12 cities give five real cells and the "-1"
            // entry.
            if (mResult.getBasicRouteCitys().size() > 9) {
                listSix.clear();
                listSix.add(mResult.getBasicRouteCitys().get(3));
                listSix.add(mResult.getBasicRouteCitys().get(4));
                listSix.add(mResult.getBasicRouteCitys().get(5));
                listSix.add(mResult.getBasicRouteCitys().get(6));
                listSix.add(mResult.getBasicRouteCitys().get(7));
                BasicRouteCitysBean item = new BasicRouteCitysBean();
                item.setAreaCode("-1");
                item.setAreaName("查看全部");
                listSix.add(item);
                myGoodLineCityAdapter.change((ArrayList<BasicRouteCitysBean>) listSix);
            } else {
                listSix.clear();
                // With four to nine cities, every city after the third goes to the grid. For
                // example, 9 cities give items 3 to 8, six cells, plus the "-1" entry.
                for (int i = 3; i < mResult.getBasicRouteCitys().size(); i++) {
                    listSix.add(mResult.getBasicRouteCitys().get(i));
                }
                // The synthetic entry is always last. Its area code "-1" is what onItemClick
                // checks to open the full destination page.
                BasicRouteCitysBean item = new BasicRouteCitysBean();
                item.setAreaCode("-1");
                item.setAreaName("查看全部");
                listSix.add(item);
                myGoodLineCityAdapter.change((ArrayList<BasicRouteCitysBean>) listSix);
            }
        } else {
            // With at most three cities the grid is hidden, and only as many slots as there are
            // cities are made visible.
            gvCity.setVisibility(View.GONE);
            lytHeadCity.setVisibility(View.VISIBLE);
            if (mResult.getBasicRouteCitys().size() == 1) {
                listThree.clear();
                listThree.add(mResult.getBasicRouteCitys().get(0));
                rltCity1.setVisibility(View.VISIBLE);
                rltCity2.setVisibility(View.GONE);
                rltCity3.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(listThree.get(0).getAreaImg() + "", ivCityPic1, mOptions);
                setTextView(tvCityName1, listThree.get(0).getAreaName(), null, null);
            } else if (mResult.getBasicRouteCitys().size() == 2) {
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

    /**
     * Latest parsed page of route results. Each response overwrites it, and both the handler and
     * the load-more listener read its total page count.
     */
    private ResultSearchPageListExperience resultSearchListEntity = new ResultSearchPageListExperience();

    /**
     * Posts the route list request for the current travel type and the city shown on the label. On
     * code "200" it parses the body and posts 10101 for page 1 or 10102 for a later page. Any
     * other code shows the server's "message" as a toast.
     */
    private void getSearchList(String name, final String currentPage, String limit) {
        Map<String, String> params = new HashMap<String, String>();
        if (!Utils.isNull(mResult.getTravelTypeCode())) {
            params.put("travelTypeCode", mResult.getTravelTypeCode());
        }
        // The start city code is derived from the label text through DateUtils.getCityCode1, so
        // the label must be set before the request is made.
        if (!Utils.isNull(tvGoCity.getText().toString())) {
            params.put("startCityCode", DateUtils.getCityCode1(getActivity(), tvGoCity.getText().toString()));
        }

        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        // The limit argument only decides whether a limit is sent at all; the value sent is always
        // "10", so the 20 passed by some callers does not change the page size.
        if (!Utils.isNull(limit)) {
            params.put("limit", "10");
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/route/pageRouteInfoList.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opens only when the travel type name contains the
                        // literal checked here; both callbacks close it.
                        String typeName = mResult.getTravelTypeName();
                        if (typeName != null && typeName.contains("热门")){
                            UIHelper.showLoadingDialog(getActivity(), "加载中...");
                        }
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
                        // The dialog is closed before parsing, so it also closes when the body is
                        // not valid JSON and the exception is only printed.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jobject = new JSONObject(responseInfo.result);
                            String code = jobject.getString("code");
                            System.out.println("搜索结果页：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                //拿到Gson
                                Gson gson = new Gson();
                                jobject.getString("data");

                                resultSearchListEntity = gson.fromJson(responseInfo.result, ResultSearchPageListExperience.class);
                                // The page number passed in decides the message. For example, "1"
                                // posts 10101, which replaces the list, and "3" posts 10102, which
                                // appends to it.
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
                                String res = jobject.getString("message");
                                Toaster.showLong(getActivity(), res);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Runs the UI updates for results that the HTTP callbacks have stored in fields. Code 10101
     * replaces the route list, 10102 appends a later page, and 300 rebuilds the header from the
     * travel-type list.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int j = msg.what;
            switch (j) {

                case 10101:
                    // 第一页结果
                    listEvent.clear();
                    // For a missing or empty first page, the empty-state view appears only when
                    // the header is also hidden, so a header with cities is never covered. A
                    // missing body, data or item list returns early, leaving the cleared list
                    // shown as it was.
                    if (Utils.isNull(resultSearchListEntity)) {
                        if (lytHeadCity.getVisibility() == View.GONE){
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData())) {
                        if (lytHeadCity.getVisibility() == View.GONE){
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData().getItems())) {
                        if (lytHeadCity.getVisibility() == View.GONE){
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (Utils.isEqualsZero(resultSearchListEntity.getData().getItems().size())) {
                        if (lytHeadCity.getVisibility() == View.GONE){
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Results found: the empty-state view is hidden and the page items are
                        // added to the list that the adapter already holds.
                        rltDefault.setVisibility(View.GONE);
                        listEvent.addAll(resultSearchListEntity.getData().getItems());
                    }
                    mySearchActivityAdapter.change((ArrayList<ResultSearchActivity>) listEvent);
                    // After each first-page result, paging starts again from page 1, whichever
                    // request produced it.
                    nowCurrentage = 1;
                    // 条目加载完毕后执行更新ui操作
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //刷新完毕
                            customListView.onRefreshComplete();
                            //加载完毕
                            customListView.onLoadMoreComplete();
                        }
                    }, 1500);
                    // 多于一页时才需要加载更多
                    if (resultSearchListEntity.getData().getTotalPage()>1){
                        // The load-more listener is set only when the first page reports more than
                        // one page, and it is set again on every first-page result.
                        customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // 加载更多功能的代码
                                if (nowCurrentage>=resultSearchListEntity.getData().getTotalPage()){
                                    Toast.makeText(getActivity(), "没有更多了！",Toast.LENGTH_LONG).show();
                                    customListView.onLoadMoreComplete();
                                }else {
                                    nowCurrentage = nowCurrentage+1;
                                    String search = "";
                                    getSearchList(search, ""+ nowCurrentage, "20");
                                }
                            }
                        });
                    }
                    break;

                // A later page is appended to listEvent; when the body, data or item list is
                // missing, the method returns early.
                case 10102:
                    // 后续分页结果
                    if (Utils.isNull(resultSearchListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData().getItems())) {
                        return;
                    }
                    listEvent.addAll(resultSearchListEntity.getData().getItems());
                    mySearchActivityAdapter.change((ArrayList<ResultSearchActivity>) listEvent);
                    // Closes the load-more indicator right away, so the next scroll to the end can
                    // ask for another page.
                    customListView.onLoadMoreComplete();
                    break;

                // Looks for the "routeAround" entry in the fetched travel-type list and rebuilds
                // the header from it. When the list is missing, mResult and the header stay as
                // they were.
                case 300:
                    if (Utils.isNull(travelTypeList)) {
                        return;
                    }
                    if (Utils.isNull(travelTypeList.getData())) {
                        return;
                    }
                    // mResult is replaced by an empty bean before the search, so when no entry
                    // matches, it keeps no city list and no travel type code from before.
                    mResult = new TravelTypeListBean();
                    for (int i = 0; i < travelTypeList.getData().size(); i++) {
                        // The header is rebuilt on each match; with duplicate "routeAround"
                        // entries, the last one wins.
                        if (travelTypeList.getData().get(i).getTravelTypeCode().equals("routeAround")) {
                            mResult = travelTypeList.getData().get(i);
                            getpageProductsActivity();
                        }
                    }
                    break;

            }
        }
    };

    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 按钮的事件监听
            int i=v.getId();

        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rltGo) {
                startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
            }
        }
    };

    @Override
    public void onResume() {
        System.out.println("==== 当前的 fragment页面 ======" + mResult.getTravelTypeName() + "===================");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     *  ===============================定位相关===================================
     */
    private String resultCityCode;
    /**
     * Name of the city last chosen in the picker, set together with resultCityCode in
     * onActivityResult.
     */
    public String resultCityName;
    /**
     * Location service taken from ConfigApplication in startLocation. It stays null when location
     * was never started, which is why onActivityResult and onDestroy check it.
     */
    private LocationService locationService;
    /**
     * Registers mListener with the shared location service, applies the service's default client
     * options and starts location updates. Fixes then arrive in onReceiveLocation.
     */
    private void startLocation() {
        // 获取locationservice实例
        locationService = ConfigApplication.getInstanse().locationService;
        // 注册监听
        locationService.registerListener(mListener);

        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK

    }
    /**
     * City currently used for the label. onCreateView sets it, and the first location fix replaces
     * it when the located city differs.
     */
    private String nowCity;
    private boolean isFirst = false;
    /**
     * Set once the first fix with a city arrives, so the city and coordinates are updated only
     * once per fragment instance.
     */
    private boolean isFirsBdLocation = false;
    /**
     * Last known coordinates, read from ConfigApplication on creation and written back when a
     * location fix differs.
     */
    private double lat = 0, lng = 0;

    /**
     * 百度定位监听，包含报错的提示
     */
    private BDLocationListener mListener = new BDLocationListener() {
        // Builds a diagnostic text from each fix. The first fix that carries a city updates the
        // departure city, reloads the list and persists the new city and coordinates.
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes of type TypeServerError are left out of the diagnostic text, but they still
            // reach the first-city check below.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // GPS fixes leave the service running; only a network fix stops it in the branches
                // below.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());

                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                    // A network fix stops the service, so later fixes stop arriving after the
                    // first one.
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

            // 首次定位到城市时更新出发城市和经纬度
            if (!isFirsBdLocation) {
                // A fix without a city leaves isFirsBdLocation false, so a later fix can still set
                // the city.
                if (!Utils.isNull(location.getCity())) {
                    isFirsBdLocation = true;
                    // The list is reloaded only when the located city differs from the label, for
                    // example when the stored city and the fix name different cities.
                    if (!nowCity.equals(location.getCity())) {
                        nowCity = location.getCity();
                        ConfigApplication.getInstanse().setCity(location.getCity()+"");
                        setTextView(tvGoCity, location.getCity() + "", null, null);
                        getSearchList("", nowCurrentage+"", "20");
                    }
                    // Each coordinate is compared separately and persisted as a string only when
                    // it changed.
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
        }
    };

    /**
     * Supplies the fixed page name required by the BaseFragment override.
     */
    @Override
    public String getPageName() {
        return "ExperienceListPage";
    }
}
