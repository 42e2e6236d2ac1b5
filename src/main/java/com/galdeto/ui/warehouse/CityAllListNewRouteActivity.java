/*
 * Lets the user pick a city and hands its name and code back to the calling activity as a result.
 * At creation it parses two XML assets with DomBookParser: location.xml fills the main list, which
 * is filtered by the "type" extra, sorted by pinyin and indexed by the side letter bar, and
 * city_cn_new.xml fills the hot-city grid in the list header. Recent picks stored through CityDao
 * fill the near-city grid, and a listener on the application's shared LocationService writes the
 * detected city into the header. Typing in the search box filters the main list and hides the
 * header sections. A pick goes through goBackData, which sets the result and finishes; list and
 * hot picks then also pass through saveNearCity to be recorded as recent.
 */
package com.galdeto.ui.warehouse;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.galdeto.adapter.MyHotCityNewAdapter;
import com.galdeto.adapter.MyNearCityNewAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.dao.CityDao;
import com.galdeto.dao.impl.CityDaoImpl;
import com.galdeto.entity.City;
import com.galdeto.entity.city.CityEntity;
import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.entity.holidaybase.ResultHolidayBaseHotEntity;
import com.galdeto.service.LocationService;
import com.galdeto.tool.citylist.CharacterParser;
import com.galdeto.tool.citylist.PinyinComparator;
import com.galdeto.tool.citylist.SideBar;
import com.galdeto.tool.citylist.SortAdapter;
import com.galdeto.tool.citylist.SortModel;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.utils.cityutils.CityAll;
import com.galdeto.utils.cityutils.CityParser;
import com.galdeto.utils.cityutils.DomBookParser;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The caller must put a "type" extra in the starting Intent, and reads the chosen city from the
 * "resultCityName" and "resultCityCode" extras returned with
 * constants.CITYLISTACTIVITY_RESULT_CODE.
 */
public class CityAllListNewRouteActivity extends BaseActivity {

    /**
     * parser reads location.xml for the full list; parser1 reads city_cn_new.xml for the hot grid.
     * Each is created fresh inside its load method.
     */
    private CityParser parser, parser1;

    /**
     * Every city parsed from location.xml, before filtering by type. The side bar uses it only to
     * check that any city was loaded.
     */
    List<CityEntity> list = new ArrayList<>();

    /**
     * Hot cities copied from city_cn_new.xml, each with a creation time of 0, shown by
     * myHotCityAdapter.
     */
    List<CityListDateResult> hotlist = new ArrayList<>();

    /**
     * The full filtered and sorted list for the current type. filterData falls back to it when the
     * search text is empty, so it must stay unchanged after getCityList builds it.
     */
    List<SortModel> SourceDateList = new ArrayList<>();

    /**
     * Raw parse results: books from location.xml, books1 from city_cn_new.xml.
     */
    private List<CityAll> books, books1;
    private ImageView ivDingwei;
    private RelativeLayout lytDingwei;
    private MyGridView gvHotCity, gvNearCity;
    private TextView tvDingweiCity, dialog;
    private LinearLayout lytNearCity;
    private LinearLayout lytHotCity;
    private View headView;
    private ImageView iv_back;
    private CityEntity CityEntity;
    /**
     * The "type" Intent extra. It selects which cities getCityList keeps, and the value "3"
     * switches the located-city code lookup to getCityCodeTicket.
     */
    private String type;
    private TextView tvSearch;
    /**
     * Recent cities read from CityDao, with the first "所有城市" entry removed before they are shown.
     */
    private List<CityListDateResult> listCityOld;
    private MyNearCityNewAdapter myNearCityNewAdapter;
    private MyHotCityNewAdapter myHotCityAdapter;
    private LocationService locationService;
    private City city;
    private ResultHolidayBaseHotEntity resultHolidayBaseHotEntity = new ResultHolidayBaseHotEntity();

    /**
     * Page name this activity reports through the BaseActivity hook.
     */
    @Override
    public String getPageName() {
        return "AllCityPage";
    }

    /**
     * Log tag used when parsing an asset throws.
     */
    private static final String TAG = "XML";
    /**
     * Single-quoted JSON-like text holding one "cities" array of escaped strings.
     */
    static String cityJson = "{'cities':['\u4e0a\u6d77','\u5317\u4eac','\u676d\u5dde','\u5e7f\u5dde','\u5357\u4eac','\u82cf\u5dde','\u6df1\u5733','\u6210\u90fd','\u91cd\u5e86','\u5929\u6d25','\u5b81\u6ce2','\u626c\u5dde','\u65e0\u9521','\u798f\u5dde','\u53a6\u95e8','\u6b66\u6c49','\u897f\u5b89','\u6c88\u9633','\u5927\u8fde','\u9752\u5c9b','\u6d4e\u5357','\u6d77\u53e3','\u77f3\u5bb6\u5e84','\u5510\u5c71','\u79e6\u7687\u5c9b','\u90af\u90f8','\u90a2\u53f0','\u4fdd\u5b9a','\u5f20\u5bb6\u53e3','\u627f\u5fb7','\u6ca7\u5dde','\u5eca\u574a','\u8861\u6c34','\u592a\u539f','\u5927\u540c','\u9633\u6cc9','\u957f\u6cbb','\u664b\u57ce','\u6714\u5dde','\u664b\u4e2d','\u8fd0\u57ce','\u5ffb\u5dde','\u4e34\u6c7e','\u5415\u6881','\u547c\u548c\u6d69\u7279','\u5305\u5934','\u4e4c\u6d77','\u8d64\u5cf0','\u901a\u8fbd','\u9102\u5c14\u591a\u65af','\u547c\u4f26\u8d1d\u5c14','\u5174\u5b89\u76df','\u9521\u6797\u90ed\u52d2','\u4e4c\u5170\u5bdf\u5e03','\u5df4\u5f66\u6dd6\u5c14','\u963f\u62c9\u5584','\u978d\u5c71','\u629a\u987a','\u672c\u6eaa','\u4e39\u4e1c','\u9526\u5dde','\u8425\u53e3','\u961c\u65b0','\u8fbd\u9633','\u76d8\u9526','\u94c1\u5cad','\u671d\u9633','\u846b\u82a6\u5c9b','\u957f\u6625','\u5409\u6797','\u56db\u5e73','\u8fbd\u6e90','\u901a\u5316','\u767d\u5c71','\u677e\u539f','\u767d\u57ce','\u5ef6\u8fb9','\u54c8\u5c14\u6ee8','\u9f50\u9f50\u54c8\u5c14','\u9e21\u897f','\u9e64\u5c97','\u53cc\u9e2d\u5c71','\u5927\u5e86','\u4f0a\u6625','\u4f73\u6728\u65af','\u4e03\u53f0\u6cb3','\u7261\u4e39\u6c5f','\u9ed1\u6cb3','\u7ee5\u5316','\u5927\u5174\u5b89\u5cad','\u5f90\u5dde','\u5e38\u5dde','\u5357\u901a','\u8fde\u4e91\u6e2f','\u6dee\u5b89','\u76d0\u57ce','\u9547\u6c5f','\u6cf0\u5dde','\u5bbf\u8fc1','\u6e29\u5dde','\u5609\u5174','\u6e56\u5dde','\u7ecd\u5174','\u91d1\u534e','\u8862\u5dde','\u821f\u5c71','\u53f0\u5dde','\u4e3d\u6c34','\u5408\u80a5','\u829c\u6e56','\u868c\u57e0','\u6dee\u5357','\u9a6c\u978d\u5c71','\u6dee\u5317','\u94dc\u9675','\u5b89\u5e86','\u9ec4\u5c71','\u6ec1\u5dde','\u961c\u9633','\u5bbf\u5dde','\u516d\u5b89','\u4eb3\u5dde','\u6c60\u5dde','\u5ba3\u57ce','\u8386\u7530','\u4e09\u660e','\u6cc9\u5dde','\u6f33\u5dde','\u5357\u5e73','\u9f99\u5ca9','\u5b81\u5fb7','\u5357\u660c','\u666f\u5fb7\u9547','\u840d\u4e61','\u4e5d\u6c5f','\u65b0\u4f59','\u9e70\u6f6d','\u8d63\u5dde','\u5409\u5b89','\u5b9c\u6625','\u629a\u5dde','\u4e0a\u9976','\u6dc4\u535a','\u67a3\u5e84','\u4e1c\u8425','\u70df\u53f0','\u6f4d\u574a','\u6d4e\u5b81','\u6cf0\u5b89','\u5a01\u6d77','\u65e5\u7167','\u83b1\u829c','\u4e34\u6c82','\u5fb7\u5dde','\u804a\u57ce','\u6ee8\u5dde','\u83cf\u6cfd','\u90d1\u5dde','\u5f00\u5c01','\u6d1b\u9633','\u5e73\u9876\u5c71','\u5b89\u9633','\u9e64\u58c1','\u65b0\u4e61','\u7126\u4f5c','\u6fee\u9633','\u8bb8\u660c','\u6f2f\u6cb3','\u4e09\u95e8\u5ce1','\u5357\u9633','\u5546\u4e18','\u4fe1\u9633','\u5468\u53e3','\u9a7b\u9a6c\u5e97','\u9ec4\u77f3','\u5341\u5830','\u5b9c\u660c','\u8944\u9633','\u9102\u5dde','\u8346\u95e8','\u5b5d\u611f','\u8346\u5dde','\u9ec4\u5188','\u54b8\u5b81','\u968f\u5dde','\u6069\u65bd\u5dde','\u4ed9\u6843','\u6f5c\u6c5f','\u5929\u95e8','\u682a\u6d32','\u6e58\u6f6d','\u8861\u9633','\u90b5\u9633','\u5cb3\u9633','\u5e38\u5fb7','\u5f20\u5bb6\u754c','\u76ca\u9633','\u90f4\u5dde','\u6c38\u5dde','\u6000\u5316','\u5a04\u5e95','\u6e58\u897f','\u97f6\u5173','\u73e0\u6d77','\u6c55\u5934','\u4f5b\u5c71','\u6c5f\u95e8','\u6e5b\u6c5f','\u8302\u540d','\u8087\u5e86','\u60e0\u5dde','\u6885\u5dde','\u6c55\u5c3e','\u6cb3\u6e90','\u9633\u6c5f','\u6e05\u8fdc','\u4e1c\u839e','\u4e2d\u5c71','\u6f6e\u5dde','\u63ed\u9633','\u4e91\u6d6e','\u5357\u5b81','\u67f3\u5dde','\u6842\u6797','\u68a7\u5dde','\u5317\u6d77','\u9632\u57ce\u6e2f','\u94a6\u5dde','\u8d35\u6e2f','\u7389\u6797','\u767e\u8272','\u8d3a\u5dde','\u6cb3\u6c60','\u81ea\u8d21','\u6500\u679d\u82b1','\u6cf8\u5dde','\u5fb7\u9633','\u7ef5\u9633','\u5e7f\u5143','\u9042\u5b81','\u5185\u6c5f','\u4e50\u5c71','\u5357\u5145','\u7709\u5c71','\u5b9c\u5bbe','\u5e7f\u5b89','\u8fbe\u5dde','\u96c5\u5b89','\u5df4\u4e2d','\u8d44\u9633','\u963f\u575d','\u7518\u5b5c\u5dde','\u51c9\u5c71','\u8d35\u9633','\u516d\u76d8\u6c34','\u9075\u4e49','\u5b89\u987a','\u94dc\u4ec1\u5730\u533a','\u9ed4\u897f\u5357','\u6bd5\u8282\u5730\u533a','\u9ed4\u4e1c\u5357','\u9ed4\u5357','\u6606\u660e','\u66f2\u9756','\u7389\u6eaa','\u4fdd\u5c71','\u662d\u901a','\u695a\u96c4\u5dde','\u7ea2\u6cb3','\u6587\u5c71\u5dde','\u666e\u6d31','\u897f\u53cc\u7248\u7eb3','\u5927\u7406\u5dde','\u5fb7\u5b8f','\u4e3d\u6c5f','\u6012\u6c5f','\u8fea\u5e86','\u4e34\u6ca7','\u62c9\u8428','\u660c\u90fd\u5730\u533a','\u5c71\u5357','\u65e5\u5580\u5219\u5730\u533a','\u90a3\u66f2','\u963f\u91cc','\u6797\u829d\u5730\u533a','\u94dc\u5ddd','\u5b9d\u9e21','\u54b8\u9633','\u6e2d\u5357','\u5ef6\u5b89','\u6c49\u4e2d','\u6986\u6797','\u5b89\u5eb7','\u5546\u6d1b','\u5170\u5dde','\u5609\u5cea\u5173','\u91d1\u660c','\u767d\u94f6','\u5929\u6c34','\u6b66\u5a01','\u5f20\u6396','\u5e73\u51c9','\u9152\u6cc9','\u5e86\u9633','\u5b9a\u897f','\u9647\u5357','\u4e34\u590f\u5dde','\u7518\u5357','\u897f\u5b81','\u6d77\u4e1c','\u6d77\u5317','\u9ec4\u5357','\u679c\u6d1b','\u7389\u6811','\u6d77\u897f','\u94f6\u5ddd','\u77f3\u5634\u5c71','\u5434\u5fe0','\u56fa\u539f','\u4e4c\u9c81\u6728\u9f50','\u514b\u62c9\u739b\u4f9d','\u5410\u9c81\u756a\u5730\u533a','\u54c8\u5bc6\u5730\u533a','\u660c\u5409\u5dde','\u535a\u5c14\u5854\u62c9','\u5df4\u97f3\u90ed\u695e','\u963f\u514b\u82cf\u5730\u533a','\u514b\u5b5c\u52d2\u82cf','\u5580\u4ec0\u5730\u533a','\u548c\u7530\u5730\u533a','\u4f0a\u7281','\u5854\u57ce\u5730\u533a','\u963f\u52d2\u6cf0\u5730\u533a','\u77f3\u6cb3\u5b50','\u9999\u6e2f','\u6fb3\u95e8','\u957f\u6c99','\u4e09\u4e9a','\u4e2d\u536b','\u510b\u5dde','\u4fdd\u4ead','\u660c\u6c5f','\u6f84\u8fc8\u53bf','\u5d07\u5de6','\u5b9a\u5b89\u53bf','\u4e1c\u65b9','\u6d4e\u6e90','\u6765\u5bbe','\u4e50\u4e1c','\u9675\u6c34','\u743c\u6d77','\u795e\u519c\u67b6\u6797\u533a','\u56fe\u6728\u8212\u514b','\u5c6f\u660c\u53bf','\u4e07\u5b81','\u6587\u660c','\u6d77\u5357\u5dde']}";
    /**
     * Used by filterData through getSelling. getCityList uses a different CharacterParser, from
     * utils.cityutils, to build the sort letters.
     */
    private CharacterParser characterParser;
    private SortAdapter adapter;
    /**
     * Orders SortModel entries, both for the full list and for each filtered list.
     */
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private ListView sortListView;
    private ClearEditText mClearEditText;
    private String dCity;
    String nowCity = null;


    /**
     * The layout must be set before initViews looks up views. type is read before initData because
     * getCityList filters on it, and initViews runs before initData because the load methods set
     * adapters on the views it finds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_all_list_new);
        type = getIntent().getStringExtra("type");
        initViews();
        initData();
    }

    /**
     * Finds the views, inflates the list header and wires every listener. No data is loaded here.
     */
    private void initViews() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        // Hands the overlay TextView to the SideBar so it has a view for the touched letter.
        sideBar.setTextView(dialog);
        iv_back = (ImageView) findViewById(R.id.ivBack);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Does nothing while no city was parsed. It checks list, the unfiltered parse
                // result, rather than what the adapter currently shows.
                if (list == null || list.size() == 0) {
                    return;

                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                System.out.println("position=" + position);
                if (position != -1) {
                    sortListView.setSelection(position);

                } else {
                    sortListView.setSelection(0);
                }

            }
        });


        // Assigned after the side-bar listener is set up. That order works because the listener
        // reads sortListView only when a letter is touched.
        sortListView = (ListView) findViewById(R.id.country_lvcountry);

        headView = getLayoutInflater().inflate(R.layout.city_list_head, null);
        lytDingwei = (RelativeLayout) headView.findViewById(R.id.lytDingwei);
        tvDingweiCity = (TextView) headView.findViewById(R.id.tvDingweiCity);
        gvHotCity = (MyGridView) headView.findViewById(R.id.gvHotCity);
        gvNearCity = (MyGridView) headView.findViewById(R.id.gvNearCity);
        lytNearCity = (LinearLayout) headView.findViewById(R.id.lytNearCity);
        lytHotCity = (LinearLayout) headView.findViewById(R.id.lytHotCity);
        ivDingwei = (ImageView) headView.findViewById(R.id.ivDingwei);


        // The near-city block starts hidden, and getNearCityList shows it only when stored recent
        // cities exist.
        lytNearCity.setVisibility(View.GONE);

        // Returns whatever text the location row currently shows, with a code looked up from that
        // name. When type is "3" the ticket lookup is used, and the ordinary lookup otherwise.
        // This pick is not saved as a recent city.
        lytDingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("3")) {
                    goBackData(tvDingweiCity.getText().toString().trim(), DateUtils.getCityCodeTicket(CityAllListNewRouteActivity.this, tvDingweiCity.getText().toString().trim()));
                } else {
                    goBackData(tvDingweiCity.getText().toString().trim(), DateUtils.getCityCode(CityAllListNewRouteActivity.this, tvDingweiCity.getText().toString().trim()));
                }
            }
        });
        // The header is added here, before getCityList calls setAdapter. Older Android releases
        // only accept header views added before an adapter is set.
        sortListView.addHeaderView(headView);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项是列表头部
                if (position == 0) {
                    return;
                }
                // goBackData calls finish(), but finish does not leave this method. The save below
                // still runs for every row except the "所有城市" entry, which is neither recorded nor
                // filtered out.
                goBackData(((SortModel) adapter.getItem(position - 1)).getName(), ((SortModel) adapter.getItem(position - 1)).getCitycode());
                if (((SortModel) adapter.getItem(position-1)).getName().equals("所有城市")){
                    return;
                }
                saveNearCity(((SortModel) adapter.getItem(position-1)).getName(),((SortModel) adapter.getItem(position-1)).getCitycode());
            }
        });
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        // Filtering runs on every edit. Showing or hiding the header sections happens once the
        // edit is applied.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that Utils.isNull treats as empty shows the location, hot and near sections
                // again. Any other text hides all three so only matches remain.
                if (Utils.isNull(s.toString())) {
                    lytHotCity.setVisibility(View.VISIBLE);
                    lytNearCity.setVisibility(View.VISIBLE);
                    lytDingwei.setVisibility(View.VISIBLE);
                } else {
                    lytDingwei.setVisibility(View.GONE);
                    lytHotCity.setVisibility(View.GONE);
                    lytNearCity.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * getCityList must come first, because it creates the adapter that the side bar, the item
     * clicks and filterData all use. Location lookup starts last and reports back asynchronously
     * through mListener.
     */
    private void initData() {
        getCityList();
        getHotCityList();
        getNearCityList();
        getLocationCity();
    }


    private void getLocationCity() {
        // Uses the application-wide LocationService. The listener registered here is removed again
        // in onDestroy.
        locationService = ConfigApplication.getInstanse().locationService;
        // 注册监听
        locationService.registerListener(mListener);
        // Applies the service's default options before starting. Results then arrive in
        // mListener.onReceiveLocation.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }


    /**
     * Packs the name and code into result extras, sets the shared result code and finishes.
     * Callers keep running after this returns, which is how saveNearCity still gets to store the
     * pick.
     */
    private void goBackData(String cityName, String cityCode) {
        Intent startIntent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("resultCityName", cityName);
        extras.putString("resultCityCode", cityCode);
        startIntent.putExtras(extras);
        setResult(constants.CITYLISTACTIVITY_RESULT_CODE, startIntent);
        finish();
    }

    /**
     * 获取最近的城市
     */
    private void getNearCityList() {
        // The first queryAll only decides whether any recent cities exist. The list actually shown
        // comes from a second query below.
        CityDao cityDao = new CityDaoImpl(CityAllListNewRouteActivity.this);
        if (Utils.isNull(cityDao.queryAll())) {
            lytNearCity.setVisibility(View.GONE);
            return;
        } else {
            listCityOld = cityDao.queryAll();
            System.out.println("最近访问城市="+listCityOld.toString());

            if (Utils.isNull(listCityOld)) {
                lytNearCity.setVisibility(View.GONE);
                return;
            } else {
                if (!Utils.isEqualsZero(listCityOld.size())) {
                    for (int i = 0; i < listCityOld.size(); i++) {
                        // Removes only the first "所有城市" record and stops scanning. The break also
                        // avoids skipping the element that shifts into index i.
                        if (listCityOld.get(i).getCityName().equals("所有城市")){
                            listCityOld.remove(i);
                            break;
                        }
                    }
                    // The cast needs queryAll to return an ArrayList; any other List would throw
                    // ClassCastException here.
                    myNearCityNewAdapter = new MyNearCityNewAdapter(CityAllListNewRouteActivity.this, (ArrayList<CityListDateResult>) listCityOld);
                    gvNearCity.setAdapter(myNearCityNewAdapter);
                }
                // Shown for any non-null result, including an empty one, in which case the grid
                // has no adapter.
                lytNearCity.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Parses city_cn_new.xml and copies each entry into a CityListDateResult with a creation time
     * of 0 for the hot grid.
     */
    private void getHotCityList() {
        try {
            InputStream xmlInput = getAssets().open("city_cn_new.xml"); //读取xml
            parser1 = new DomBookParser();
            books1 = parser1.parse(xmlInput);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        for (int i = 0; i < books1.size(); i++) {
            CityListDateResult cityListDateResult = new CityListDateResult();
            cityListDateResult.setCityCode(books1.get(i).getCityCode());
            cityListDateResult.setCityName(books1.get(i).getCityName());
            cityListDateResult.setCreatTime(0L);
            hotlist.add(cityListDateResult);
        }

        System.out.println("hotlist1111111=" + hotlist.toString());
        myHotCityAdapter = new MyHotCityNewAdapter(CityAllListNewRouteActivity.this, (ArrayList<CityListDateResult>) hotlist);
        gvHotCity.setAdapter(myHotCityAdapter);
    }

    /**
     * 读取assets中的文件内容
     */
    public String getJson(String jsonName) {

        StringBuffer sb = new StringBuffer();
        AssetManager am = getAssets();
        try {
            BufferedReader bufreader = new BufferedReader(new InputStreamReader(am.open(jsonName)));
            String line = null;
            while ((line = bufreader.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString().trim();
    }

    /**
     * 获取所有城市
     */
    private void getCityList() {
        try {
            InputStream xmlInput = getAssets().open("location.xml"); //读取xml
            parser = new DomBookParser();
            books = parser.parse(xmlInput);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Each parsed city is copied with its province and type fields and a creation time of 0.
        for (int i = 0; i < books.size(); i++) {
            CityEntity cityEntity1 = new CityEntity();
            cityEntity1.setCityCode(books.get(i).getCityCode());
            cityEntity1.setCityName(books.get(i).getCityName());
            cityEntity1.setCreatTime(0L);
            cityEntity1.setProvinceName(books.get(i).getProvinceName());
            cityEntity1.setProvinceCode(books.get(i).getProvinceCode());
            cityEntity1.setType(books.get(i).getType());
            list.add(cityEntity1);
        }


        //按类型筛选城市并取拼音首字母
        for (int i = 0; i < list.size(); i++) {
            String cityName = list.get(i).getCityName();
            String cityCode = list.get(i).getCityCode();
            String citytype = list.get(i).getType();
            String provinceName = list.get(i).getProvinceName();
            if (type.equals("ticket_tc") && citytype.contains("ticket_tc")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(cityName);
                // The sort letter is the first pinyin character in upper case; for example, a
                // pinyin of "beijing" gives "B".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(cityName, sortString, cityCode, provinceName));
            }
            if (type.equals("house_new") && citytype.contains("house_new")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(cityName);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(cityName, sortString, cityCode, provinceName));
            }
            if (type.equals("house_yl") && citytype.contains("house_yl")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(cityName);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(cityName, sortString, cityCode, provinceName));
            }
            if (type.equals("house_bar") && citytype.contains("house_bar")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(cityName);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(cityName, sortString, cityCode, provinceName));
            }
            if (type.equals("route") && citytype.contains("route")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(cityName);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(cityName, sortString, cityCode, provinceName));
            }
            if (type.equals("shareBase") && citytype.contains("shareBase")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(cityName);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(cityName, sortString, cityCode, provinceName));
            }
            if (type.equals("1")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(cityName);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(cityName, sortString, cityCode, provinceName));
            }

        }


        //根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);

        // The adapter is created only here. The side bar, the item clicks and filterData all
        // assume this step has run.
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);


    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // This reuses SourceDateList itself rather than a copy, so the sort below reorders the
            // shared list in place; it is already in pinyin order.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                String provinceName = sortModel.getProvinceName();
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString())
                        || provinceName.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(provinceName).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Replaces the data shown by the single adapter created in getCityList.
        adapter.updateListView(filterDateList);
    }

    /**
     * 选中热门城市
     */
    public void getHotCity(CityListDateResult cityListDateResult) {
        goBackData(cityListDateResult.getCityName(), cityListDateResult.getCityCode());
        saveNearCity(cityListDateResult.getCityName(), cityListDateResult.getCityCode());
    }

    /**
     * start save near city 开始保存最近城市
     *
     * @param cityName
     * @param cityCode
     */
    private void saveNearCity(String cityName, String cityCode) {

        CityDao cityDao = new CityDaoImpl(CityAllListNewRouteActivity.this);
        if (Utils.isNull(cityDao.queryAll())) {
            Long cityId = new Long(0);
            if (cityName.equals("所有城市")){
                return;
            }
            saveNearCity(cityId, cityName, cityCode);
        } else {
            // Looks the city up by name. A null or empty result means it has never been saved.
            if (Utils.isNull(cityDao.queryShopBuilder(cityName)) || cityDao.queryShopBuilder(cityName).size() == 0) {
                if (cityDao.queryAll().size() >= 11) {
                    cityDao.delete(new Long(0));
                    saveNearCity(new Long(0), cityName, cityCode);
                } else {
                    Long dateParts = new Long(cityDao.queryAll().size() + 1L);
                    saveNearCity(dateParts, cityName, cityCode);
                }
            } else {
                // Reuses the stored record's id only when the first match exists.
                if (cityDao.queryShopBuilder(cityName).size() > 0 && !Utils.isNull(cityDao.queryShopBuilder(cityName).get(0))) {
                    saveNearCity(cityDao.queryShopBuilder(cityName).get(0).getCityId(), cityName, cityCode);
                }
            }
        }


    }

    /**
     * Builds the record with the current time as its creation time. The "所有城市" entry is never
     * stored. After saving it finishes the activity, after goBackData has already finished it.
     */
    private void saveNearCity(Long cityId, String cityName, String cityCode) {
        CityDao cityDao = new CityDaoImpl(CityAllListNewRouteActivity.this);
        CityListDateResult cityListDateResult = new CityListDateResult();
        cityListDateResult.setCityId(cityId);
        cityListDateResult.setCityName(cityName);
        cityListDateResult.setCityCode(cityCode);
        cityListDateResult.setCreatTime(System.currentTimeMillis());
        if (cityName.equals("所有城市")){
            return;
        }else {
            cityDao.saveOrUpdate(cityListDateResult);
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity's listener from the shared service so no result reaches a
        // destroyed activity. locationService is null only if getLocationCity never ran.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
        super.onDestroy();
    }


    /**
     * 实现实时位置回调监听
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result is ignored and leaves the header text as it was.
            if (location != null) {
                // 此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                if (location.getLocType() != BDLocation.TypeServerError) {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nlocType : ");// 定位类型
                    sb.append(location.getLocType());
                    sb.append("\nlocType description : ");// 对应的定位类型说明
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
                    //获取城市码
                    sb.append("\ncitycode : ");
                    sb.append(location.getCityCode());
                    //获取城市
                    sb.append("\ncity : ");
                    sb.append(location.getCity());
                    //区县
                    sb.append("\nDistrict : ");
                    sb.append(location.getDistrict());
                    //街道
                    sb.append("\nStreet : ");
                    sb.append(location.getStreet());
                    //地址
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\nUserIndoorState: ");
                    sb.append(location.getUserIndoorState());
                    sb.append("\nDirection(not all devices have value): ");
                    sb.append(location.getDirection());
                    sb.append("\nlocationdescribe: ");
                    sb.append(location.getLocationDescribe());// 位置语义化信息
                    sb.append("\nPoi: ");// POI信息

                    // Appends each point of interest's name followed by ";" when the result
                    // carries any.
                    if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                        for (int i = 0; i < location.getPoiList().size(); i++) {
                            Poi poi = location.getPoiList().get(i);
                            sb.append(poi.getName() + ";");
                        }
                    }
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                        sb.append("\nspeed : ");
                        sb.append(location.getSpeed());// 速度 单位：km/h
                        sb.append("\nsatellite : ");
                        sb.append(location.getSatelliteNumber());// 卫星数目
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 海拔高度 单位：米
                        sb.append("\ngps status : ");
                        sb.append(location.getGpsAccuracyStatus());// gps质量判断
                        sb.append("\ndescribe : ");
                        sb.append("gps定位成功");

                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                        if (location.hasAltitude()) {// 如果有海拔高度
                            sb.append("\nheight : ");
                            sb.append(location.getAltitude());// 单位：米
                        }
                        sb.append("\noperationers : ");// 运营商信息
                        sb.append(location.getOperators());
                        sb.append("\ndescribe : ");
                        sb.append("网络定位成功");
                        // A network fix stops the shared service, so no more results follow. GPS
                        // and offline results leave it running and keep reporting.
                        locationService.stop(); // 定位SDK
                    } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                        sb.append("\ndescribe : ");
                        sb.append("离线定位成功，离线定位结果也是有效的");
                    } else if (location.getLocType() == BDLocation.TypeServerError) {
                        sb.append("\ndescribe : ");
                        sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                    } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                        // Overwrites the header only while it shows the pending or failure text,
                        // so a city shown from an earlier fix stays.
                        if (tvDingweiCity.getText().toString().equals("定位中")
                                || tvDingweiCity.getText().toString().equals("定位失败")) {
                            tvDingweiCity.setText("定位失败");
                        }
                        sb.append("\ndescribe : ");
                        sb.append("网络不同导致定位失败，请检查网络是否通畅");
                    } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                        if (tvDingweiCity.getText().toString().equals("定位中")
                                || tvDingweiCity.getText().toString().equals("定位失败")) {
                            tvDingweiCity.setText("定位失败");
                        }
                        sb.append("\ndescribe : ");
                        sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                    }
                }

                // Runs for every non-null result, server errors included, and after the failure
                // text above may have been set. What the header finally shows depends on how
                // setTextView treats location.getCity() when it has no city.
                setTextView(tvDingweiCity, location.getCity(), null, null);
            }
        }
    };


}
