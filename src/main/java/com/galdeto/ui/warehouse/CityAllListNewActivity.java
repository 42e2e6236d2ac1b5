/*
 * Shows a searchable, letter-indexed list of cities read from bundled XML assets and returns the
 * picked city's name and code to the caller as an activity result. onCreate reads the "type"
 * extra, builds the views, then initData parses the city and hot-city lists on a background thread
 * and posts message 1 to MyHandler, which attaches the list and grid adapters on the main thread
 * while a location request runs in parallel. A list header holds the located city, recent cities
 * and hot cities, and typing in the filter box hides those sections and narrows the sorted list.
 * Picking a city finishes the activity with the result and, except for "所有城市", stores it through
 * CityDao as a recent city.
 */
package com.galdeto.ui.warehouse;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.galdeto.adapter.MyHotCityNewAdapter;
import com.galdeto.adapter.MyNearCityNewAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.dao.CityDao;
import com.galdeto.dao.impl.CityDaoImpl;
import com.galdeto.entity.City;
import com.galdeto.entity.city.CityEntity;
import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.entity.holidaybase.ResultHolidayBaseHotEntity;
import com.galdeto.service.LocationService;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.citylist.CharacterParser;
import com.galdeto.tool.citylist.PinyinComparator;
import com.galdeto.tool.citylist.SideBar;
import com.galdeto.tool.citylist.SortAdapter;
import com.galdeto.tool.citylist.SortModel;
import com.galdeto.utils.BdLocationUtil;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the view references, the parsed city data and the location progress flag that are shared
 * by the UI callbacks, the loader thread and MyHandler.
 */
public class CityAllListNewActivity extends BaseActivity {

    private ImageView iv_back;
    private ListView sortListView;
    private TextView dialog;
    private TextView tvSearch;
    private SideBar sideBar;
    private TextView tvDingweiCity;
    private RelativeLayout lytDingwei;
    private MyGridView gvHotCity;
    private MyGridView gvNearCity;
    private ClearEditText mClearEditText;
    private LinearLayout lytNearCity;
    private LinearLayout lytHotCity;
    private View headView;
    private PinyinComparator pinyinComparator;

    private CityParser parser;//中国城市
    private CityParser parser1;//热门城市
    private static final String TAG = "XML";
    /**
     * Single-quoted JSON-like literal holding a "cities" array of names written as Unicode
     * escapes.
     */
    static String cityJson = "{'cities':['\u4e0a\u6d77','\u5317\u4eac','\u676d\u5dde','\u5e7f\u5dde','\u5357\u4eac','\u82cf\u5dde','\u6df1\u5733','\u6210\u90fd','\u91cd\u5e86','\u5929\u6d25','\u5b81\u6ce2','\u626c\u5dde','\u65e0\u9521','\u798f\u5dde','\u53a6\u95e8','\u6b66\u6c49','\u897f\u5b89','\u6c88\u9633','\u5927\u8fde','\u9752\u5c9b','\u6d4e\u5357','\u6d77\u53e3','\u77f3\u5bb6\u5e84','\u5510\u5c71','\u79e6\u7687\u5c9b','\u90af\u90f8','\u90a2\u53f0','\u4fdd\u5b9a','\u5f20\u5bb6\u53e3','\u627f\u5fb7','\u6ca7\u5dde','\u5eca\u574a','\u8861\u6c34','\u592a\u539f','\u5927\u540c','\u9633\u6cc9','\u957f\u6cbb','\u664b\u57ce','\u6714\u5dde','\u664b\u4e2d','\u8fd0\u57ce','\u5ffb\u5dde','\u4e34\u6c7e','\u5415\u6881','\u547c\u548c\u6d69\u7279','\u5305\u5934','\u4e4c\u6d77','\u8d64\u5cf0','\u901a\u8fbd','\u9102\u5c14\u591a\u65af','\u547c\u4f26\u8d1d\u5c14','\u5174\u5b89\u76df','\u9521\u6797\u90ed\u52d2','\u4e4c\u5170\u5bdf\u5e03','\u5df4\u5f66\u6dd6\u5c14','\u963f\u62c9\u5584','\u978d\u5c71','\u629a\u987a','\u672c\u6eaa','\u4e39\u4e1c','\u9526\u5dde','\u8425\u53e3','\u961c\u65b0','\u8fbd\u9633','\u76d8\u9526','\u94c1\u5cad','\u671d\u9633','\u846b\u82a6\u5c9b','\u957f\u6625','\u5409\u6797','\u56db\u5e73','\u8fbd\u6e90','\u901a\u5316','\u767d\u5c71','\u677e\u539f','\u767d\u57ce','\u5ef6\u8fb9','\u54c8\u5c14\u6ee8','\u9f50\u9f50\u54c8\u5c14','\u9e21\u897f','\u9e64\u5c97','\u53cc\u9e2d\u5c71','\u5927\u5e86','\u4f0a\u6625','\u4f73\u6728\u65af','\u4e03\u53f0\u6cb3','\u7261\u4e39\u6c5f','\u9ed1\u6cb3','\u7ee5\u5316','\u5927\u5174\u5b89\u5cad','\u5f90\u5dde','\u5e38\u5dde','\u5357\u901a','\u8fde\u4e91\u6e2f','\u6dee\u5b89','\u76d0\u57ce','\u9547\u6c5f','\u6cf0\u5dde','\u5bbf\u8fc1','\u6e29\u5dde','\u5609\u5174','\u6e56\u5dde','\u7ecd\u5174','\u91d1\u534e','\u8862\u5dde','\u821f\u5c71','\u53f0\u5dde','\u4e3d\u6c34','\u5408\u80a5','\u829c\u6e56','\u868c\u57e0','\u6dee\u5357','\u9a6c\u978d\u5c71','\u6dee\u5317','\u94dc\u9675','\u5b89\u5e86','\u9ec4\u5c71','\u6ec1\u5dde','\u961c\u9633','\u5bbf\u5dde','\u516d\u5b89','\u4eb3\u5dde','\u6c60\u5dde','\u5ba3\u57ce','\u8386\u7530','\u4e09\u660e','\u6cc9\u5dde','\u6f33\u5dde','\u5357\u5e73','\u9f99\u5ca9','\u5b81\u5fb7','\u5357\u660c','\u666f\u5fb7\u9547','\u840d\u4e61','\u4e5d\u6c5f','\u65b0\u4f59','\u9e70\u6f6d','\u8d63\u5dde','\u5409\u5b89','\u5b9c\u6625','\u629a\u5dde','\u4e0a\u9976','\u6dc4\u535a','\u67a3\u5e84','\u4e1c\u8425','\u70df\u53f0','\u6f4d\u574a','\u6d4e\u5b81','\u6cf0\u5b89','\u5a01\u6d77','\u65e5\u7167','\u83b1\u829c','\u4e34\u6c82','\u5fb7\u5dde','\u804a\u57ce','\u6ee8\u5dde','\u83cf\u6cfd','\u90d1\u5dde','\u5f00\u5c01','\u6d1b\u9633','\u5e73\u9876\u5c71','\u5b89\u9633','\u9e64\u58c1','\u65b0\u4e61','\u7126\u4f5c','\u6fee\u9633','\u8bb8\u660c','\u6f2f\u6cb3','\u4e09\u95e8\u5ce1','\u5357\u9633','\u5546\u4e18','\u4fe1\u9633','\u5468\u53e3','\u9a7b\u9a6c\u5e97','\u9ec4\u77f3','\u5341\u5830','\u5b9c\u660c','\u8944\u9633','\u9102\u5dde','\u8346\u95e8','\u5b5d\u611f','\u8346\u5dde','\u9ec4\u5188','\u54b8\u5b81','\u968f\u5dde','\u6069\u65bd\u5dde','\u4ed9\u6843','\u6f5c\u6c5f','\u5929\u95e8','\u682a\u6d32','\u6e58\u6f6d','\u8861\u9633','\u90b5\u9633','\u5cb3\u9633','\u5e38\u5fb7','\u5f20\u5bb6\u754c','\u76ca\u9633','\u90f4\u5dde','\u6c38\u5dde','\u6000\u5316','\u5a04\u5e95','\u6e58\u897f','\u97f6\u5173','\u73e0\u6d77','\u6c55\u5934','\u4f5b\u5c71','\u6c5f\u95e8','\u6e5b\u6c5f','\u8302\u540d','\u8087\u5e86','\u60e0\u5dde','\u6885\u5dde','\u6c55\u5c3e','\u6cb3\u6e90','\u9633\u6c5f','\u6e05\u8fdc','\u4e1c\u839e','\u4e2d\u5c71','\u6f6e\u5dde','\u63ed\u9633','\u4e91\u6d6e','\u5357\u5b81','\u67f3\u5dde','\u6842\u6797','\u68a7\u5dde','\u5317\u6d77','\u9632\u57ce\u6e2f','\u94a6\u5dde','\u8d35\u6e2f','\u7389\u6797','\u767e\u8272','\u8d3a\u5dde','\u6cb3\u6c60','\u81ea\u8d21','\u6500\u679d\u82b1','\u6cf8\u5dde','\u5fb7\u9633','\u7ef5\u9633','\u5e7f\u5143','\u9042\u5b81','\u5185\u6c5f','\u4e50\u5c71','\u5357\u5145','\u7709\u5c71','\u5b9c\u5bbe','\u5e7f\u5b89','\u8fbe\u5dde','\u96c5\u5b89','\u5df4\u4e2d','\u8d44\u9633','\u963f\u575d','\u7518\u5b5c\u5dde','\u51c9\u5c71','\u8d35\u9633','\u516d\u76d8\u6c34','\u9075\u4e49','\u5b89\u987a','\u94dc\u4ec1\u5730\u533a','\u9ed4\u897f\u5357','\u6bd5\u8282\u5730\u533a','\u9ed4\u4e1c\u5357','\u9ed4\u5357','\u6606\u660e','\u66f2\u9756','\u7389\u6eaa','\u4fdd\u5c71','\u662d\u901a','\u695a\u96c4\u5dde','\u7ea2\u6cb3','\u6587\u5c71\u5dde','\u666e\u6d31','\u897f\u53cc\u7248\u7eb3','\u5927\u7406\u5dde','\u5fb7\u5b8f','\u4e3d\u6c5f','\u6012\u6c5f','\u8fea\u5e86','\u4e34\u6ca7','\u62c9\u8428','\u660c\u90fd\u5730\u533a','\u5c71\u5357','\u65e5\u5580\u5219\u5730\u533a','\u90a3\u66f2','\u963f\u91cc','\u6797\u829d\u5730\u533a','\u94dc\u5ddd','\u5b9d\u9e21','\u54b8\u9633','\u6e2d\u5357','\u5ef6\u5b89','\u6c49\u4e2d','\u6986\u6797','\u5b89\u5eb7','\u5546\u6d1b','\u5170\u5dde','\u5609\u5cea\u5173','\u91d1\u660c','\u767d\u94f6','\u5929\u6c34','\u6b66\u5a01','\u5f20\u6396','\u5e73\u51c9','\u9152\u6cc9','\u5e86\u9633','\u5b9a\u897f','\u9647\u5357','\u4e34\u590f\u5dde','\u7518\u5357','\u897f\u5b81','\u6d77\u4e1c','\u6d77\u5317','\u9ec4\u5357','\u679c\u6d1b','\u7389\u6811','\u6d77\u897f','\u94f6\u5ddd','\u77f3\u5634\u5c71','\u5434\u5fe0','\u56fa\u539f','\u4e4c\u9c81\u6728\u9f50','\u514b\u62c9\u739b\u4f9d','\u5410\u9c81\u756a\u5730\u533a','\u54c8\u5bc6\u5730\u533a','\u660c\u5409\u5dde','\u535a\u5c14\u5854\u62c9','\u5df4\u97f3\u90ed\u695e','\u963f\u514b\u82cf\u5730\u533a','\u514b\u5b5c\u52d2\u82cf','\u5580\u4ec0\u5730\u533a','\u548c\u7530\u5730\u533a','\u4f0a\u7281','\u5854\u57ce\u5730\u533a','\u963f\u52d2\u6cf0\u5730\u533a','\u77f3\u6cb3\u5b50','\u9999\u6e2f','\u6fb3\u95e8','\u957f\u6c99','\u4e09\u4e9a','\u4e2d\u536b','\u510b\u5dde','\u4fdd\u4ead','\u660c\u6c5f','\u6f84\u8fc8\u53bf','\u5d07\u5de6','\u5b9a\u5b89\u53bf','\u4e1c\u65b9','\u6d4e\u6e90','\u6765\u5bbe','\u4e50\u4e1c','\u9675\u6c34','\u743c\u6d77','\u795e\u519c\u67b6\u6797\u533a','\u56fe\u6728\u8212\u514b','\u5c6f\u660c\u53bf','\u4e07\u5b81','\u6587\u660c','\u6d77\u5357\u5dde']}";
    private SortAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Rows parsed from location.xml by getCityList; null until that parse succeeds.
     */
    private List<CityAll> books;
    /**
     * Rows parsed from city_cn_new.xml by getHotCityList; null until that parse succeeds.
     */
    private List<CityAll> books1;
    String nowCity = null;
    /**
     * Every row of location.xml, unfiltered; it stays empty until the loader thread runs
     * getCityList, which is why the side-bar listener tests it before jumping.
     */
    List<CityEntity> list = new ArrayList<CityEntity>();
    /**
     * Hot-city rows, each with creation time 0, built from books1 and shown in gvHotCity once
     * MyHandler runs.
     */
    List<CityListDateResult> hotlist = new ArrayList<CityListDateResult>();
    /**
     * Rows of list whose type matches the requested type, sorted by pinyin; this is the base set
     * that filterData narrows, and it is filled on the loader thread and handed to the adapter
     * only after message 1.
     */
    List<SortModel> SourceDateList = new ArrayList<>();

    private City city;

    private MyHotCityNewAdapter myHotCityAdapter;
    private List<CityListDateResult> listCityOld;

    private MyNearCityNewAdapter myNearCityNewAdapter;
    private String dCity;
    private String type;



    private LocationService locationService;


    private LinearLayout ll_progressbar;
    private ProgressBar progressbar;
    /**
     * 1 while a location request is in flight, 0 otherwise; a tap on ll_progressbar starts a new
     * request only at 0, and each result resets it to 0 after a one-second delay.
     */
    private int progress = 0;


    /**
     * Static with a WeakReference so a queued message does not keep a finished activity reachable;
     * if the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<CityAllListNewActivity> mActivity;

        private MyHandler(CityAllListNewActivity activity) {
            mActivity = new WeakReference<CityAllListNewActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CityAllListNewActivity theActivity = mActivity.get();
            if (theActivity != null) {
                switch (msg.what) {
                    // Sent once by the loader thread after both lists are filled, so the adapters
                    // are built from complete lists and all view work happens on the thread that
                    // owns mHandler.
                    case 1:
                        theActivity.adapter = new SortAdapter(theActivity, theActivity.SourceDateList);
                        theActivity.sortListView.setAdapter(theActivity.adapter);
                        // Recent cities are read here, after loading, so the near-city grid
                        // appears together with the main list.
                        theActivity.getNearCityList();
                        // The cast holds because hotlist is created as an ArrayList in its field
                        // initializer.
                        theActivity.myHotCityAdapter = new MyHotCityNewAdapter(theActivity, (ArrayList<CityListDateResult>) theActivity.hotlist);
                        theActivity.gvHotCity.setAdapter(theActivity.myHotCityAdapter);
                        // Closes the loading dialog opened in initData.
                        UIHelper.closeLoadingDialog();
                        break;
                }
            }
        }

    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private ResultHolidayBaseHotEntity resultHolidayBaseHotEntity = new ResultHolidayBaseHotEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_all_list_new);
        // Read before initData because getCityList chooses rows by it and the located-city click
        // chooses a code lookup by it.
        type = getIntent().getStringExtra("type");
        // initViews must run first: getLocationCity touches progressbar and MyHandler touches
        // sortListView, both found here.
        initViews();
        initData();
    }


    /**
     * Shares its name with the CityEntity type and with the loop locals in getCityList and
     * getHotCityList, which shadow it there.
     */
    private CityEntity CityEntity;

    /**
     * 初始化加载
     */
    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        // The SideBar is given the dialog TextView so the touched letter can be shown in it.
        sideBar.setTextView(dialog);
        //头部左侧退出按钮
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
        // Jumps to the first row of the touched letter's section; getPositionForSection returns -1
        // when no city falls under that letter, and the list then scrolls to the top.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // list is empty until the loader thread has parsed location.xml, so a touch during
                // loading does nothing.
                if (list == null || list.size() == 0) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                System.out.println("position=" + position);
                if (position != -1) {
                    sortListView.setSelection(position);
                } else {
                    sortListView.setSelection(0);
                }
            }
        });
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // Inflated without a parent and added as the list header below, so the location, recent
        // and hot sections scroll with the city list.
        headView = this.getLayoutInflater().inflate(R.layout.city_list_head, null);
        ll_progressbar = (LinearLayout) headView.findViewById(R.id.ll_progressbar);
        progressbar = (ProgressBar) headView.findViewById(R.id.progressbar);
        lytDingwei = (RelativeLayout) headView.findViewById(R.id.lytDingwei);//定位布局
        tvDingweiCity = (TextView) headView.findViewById(R.id.tvDingweiCity);//定位城市名称
        gvHotCity = (MyGridView) headView.findViewById(R.id.gvHotCity);//热门城市
        gvNearCity = (MyGridView) headView.findViewById(R.id.gvNearCity);//最近城市
        lytNearCity = (LinearLayout) headView.findViewById(R.id.lytNearCity);//最近城市布局
        lytHotCity = (LinearLayout) headView.findViewById(R.id.lytHotCity);//热门城市布局
        // Hidden until getNearCityList finds saved recent cities.
        lytNearCity.setVisibility(View.GONE);

        tvDingweiCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two placeholder texts are status messages, not city names, so tapping them
                // returns nothing.
                String shown = tvDingweiCity.getText().toString().trim();
                if (shown.equals("定位中") || shown.equals("定位失败")) {
                    return;
                }
                //跳转期票，城市名称+期票城市code
                if (type.equals("3")) {
                    goBackData(tvDingweiCity.getText().toString().trim(),
                            DateUtils.getCityCodeTicket(CityAllListNewActivity.this, tvDingweiCity.getText().toString().trim()));
                } else {
                    goBackData(tvDingweiCity.getText().toString().trim(),
                            DateUtils.getCityCode(CityAllListNewActivity.this, tvDingweiCity.getText().toString().trim()));
                }


            }
        });


        // NoDoubleClickListener plus the progress check keep repeated taps from starting
        // overlapping location requests.
        ll_progressbar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (progress == 0) {
                    getLocationCity();
                }
            }
        });


        // Must happen before MyHandler calls setAdapter; on older platform versions ListView
        // rejects a header added after the adapter is set.
        sortListView.addHeaderView(headView);

        // 点击列表项返回所选城市，并保存为最近城市
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                if (position == 0) {
                    return;
                }
                // goBackData calls finish, but this callback keeps running, so the pick is still
                // saved as a recent city below.
                goBackData(((SortModel) adapter.getItem(position - 1)).getName(), ((SortModel) adapter.getItem(position - 1)).getCitycode());
                // The "所有城市" entry is returned to the caller but never stored as a recent city.
                if (((SortModel) adapter.getItem(position - 1)).getName().equals("所有城市")) {
                    return;
                }
                saveNearCity(((SortModel) adapter.getItem(position - 1)).getName(), ((SortModel) adapter.getItem(position - 1)).getCitycode());
            }
        });
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);


        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every edit, so the list follows each keystroke.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The header sections come back only when the box is empty again; while any text
                // is typed, only the filtered city list is shown.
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

    private void initData() {
        // The dialog stays up until MyHandler closes it after message 1.
        UIHelper.showLoadingDialog(this, "加载中...");
        // Parsing the XML assets happens off the main thread; results reach the UI only through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                //从assets读取城市列表
                getCityList();
                //热门城市列表
                getHotCityList();
                Message m = new Message();
                m.what = 1;
                // The message is posted only after both lists are built, so MyHandler never sees
                // half-filled lists.
                mHandler.sendMessage(m);
            }
        }).start();

        //获取定位城市
        getLocationCity();


    }

    /**
     * 获取当前城市
     */
    private void getLocationCity() {
        // Marks a request as in flight and swaps in the rotating drawable until the answer comes
        // back.
        progress = 1;
        progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_rotate));
        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_rotate));
        BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(String province, String cityCode, String cityName, boolean isLocation) {
                // The label is set only when all three strings are non-empty and isLocation is
                // true, and it shows the province argument; isLocation false shows "定位失败", and any
                // other combination leaves the label as it was.
                if (!Utils.isNull(province) && !Utils.isNull(cityCode) && !Utils.isNull(cityName) && isLocation) {
                    tvDingweiCity.setText(province);
                } else if (!isLocation) {
                    tvDingweiCity.setText("定位失败");
                }

                // Keeps the spinner for one second after the answer and blocks a new request until
                // progress is reset to 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress = 0;
                        progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.dw_shuaxin_icon));
                        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.dw_shuaxin_icon));
                    }
                }, 1000);

            }
        }, CityAllListNewActivity.this);
    }

    //返回选定城市
    private void goBackData(String cityName, String CityCode) {
        // Callers read the choice from the "resultCityName" and "resultCityCode" extras under
        // constants.CITYLISTACTIVITY_RESULT_CODE; finish only schedules the close, so code after
        // this call in the caller still runs.
        Intent intent = new Intent();
        intent.putExtra("resultCityName", cityName);
        intent.putExtra("resultCityCode", CityCode);
        setResult(constants.CITYLISTACTIVITY_RESULT_CODE, intent);
        finish();
    }

    /**
     * 获取最近访问城市
     */
    private void getNearCityList() {
        // queryAll is called twice: once as a null check and once to take the rows. A non-null
        // list shows the section, and the grid gets an adapter only when the list has at least one
        // row.
        CityDao impl = new CityDaoImpl(CityAllListNewActivity.this);
        if (!Utils.isNull(impl.queryAll())) {
            listCityOld = impl.queryAll();
            System.out.println("最近访问城市=" + listCityOld.toString());
            if (Utils.isNull(listCityOld)) {
                lytNearCity.setVisibility(View.GONE);
                return;
            }
            if (!Utils.isEqualsZero(listCityOld.size())) {
                myNearCityNewAdapter = new MyNearCityNewAdapter(this, (ArrayList<CityListDateResult>) listCityOld);
                gvNearCity.setAdapter(myNearCityNewAdapter);
            }
            lytNearCity.setVisibility(View.VISIBLE);
        } else {
            lytNearCity.setVisibility(View.GONE);
            return;
        }

    }

    /**
     * 获取热门城市
     */
    private void getHotCityList() {
        // Both branches read city_cn_new.xml, so the hot list is the same for every type; a parse
        // failure is only logged before the loop reads books1.
        try {

            //xml文件
            if (Utils.isNull(type)) {
                InputStream inputStream = this.getAssets().open("city_cn_new.xml");
                parser1 = new DomBookParser();
                books1 = parser1.parse(inputStream);
            } else {
                InputStream inputStream = this.getAssets().open("city_cn_new.xml");
                parser1 = new DomBookParser();
                books1 = parser1.parse(inputStream);
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Each parsed row becomes a CityListDateResult with creation time 0, which is the element
        // type the hot-city adapter takes.
        for (int i = 0; i < books1.size(); i++) {
            CityListDateResult CityEntity = new CityListDateResult();
            CityEntity.setCityCode(books1.get(i).getCityCode());
            CityEntity.setCityName(books1.get(i).getCityName());
            CityEntity.setCreatTime(Long.valueOf(0));
            hotlist.add(CityEntity);
        }

        System.out.println("hotlist1111111=" + hotlist.toString());
    }

    /**
     * Joins the asset's lines without separators, so line breaks are dropped, and trims the
     * result; on IOException it returns whatever was read before the failure, possibly an empty
     * string.
     */
    public String getJson(String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = getAssets();
        //通过管理器打开文件并读取
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString().trim();
    }


    /**
     * 获取城市列表
     */
    private void getCityList() {
        // Parses location.xml into books, copies each row into list, then keeps only the rows for
        // the requested type in SourceDateList, sorted by pinyin.
        try {
            InputStream inputStream = this.getAssets().open("location.xml");
            parser = new DomBookParser();
            books = parser.parse(inputStream);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Each copy has creation time 0 and keeps the province name, province code and type
        // attribute needed by the filter below.
        for (int i = 0; i < books.size(); i++) {
            CityEntity CityEntity = new CityEntity();
            CityEntity.setCityCode(books.get(i).getCityCode());
            CityEntity.setCityName(books.get(i).getCityName());
            CityEntity.setCreatTime(Long.valueOf(0));
            CityEntity.setProvinceName(books.get(i).getProvinceName());
            CityEntity.setProvinceCode(books.get(i).getProvinceCode());
            CityEntity.setType(books.get(i).getType());
            list.add(CityEntity);
        }


        // Inside this loop the local type is the row's type attribute and this.type is the
        // requested one. A row is kept when its attribute contains the requested key, for example
        // a row whose type text includes "route" when "route" was requested.
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getCityName();
            String cityCode = list.get(i).getCityCode();
            String type = list.get(i).getType();
            String provinceName = list.get(i).getProvinceName();
            if (this.type.equals("ticket_tc") && type.contains("ticket_tc")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(name);
                // The section letter is the first pinyin letter in upper case, for example pinyin
                // "beijing" gives "B".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(name, sortString, cityCode, provinceName));
            }
            if (this.type.equals("house_new") && type.contains("house_new")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(name);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(name, sortString, cityCode, provinceName));
            }
            if (this.type.equals("house_yl") && type.contains("house_yl")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(name);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(name, sortString, cityCode, provinceName));
            }
            if (this.type.equals("house_bar") && type.contains("house_bar")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(name);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(name, sortString, cityCode, provinceName));
            }
            if (this.type.equals("route") && type.contains("route")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(name);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(name, sortString, cityCode, provinceName));
            }
            if (this.type.equals("shareBase") && type.contains("shareBase")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(name);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(name, sortString, cityCode, provinceName));
            }
            // Type "1" takes every row regardless of its type attribute.
            if (this.type.equals("1")) {
                String pinyin = com.galdeto.utils.cityutils.CharacterParser.getInstance().parseChineseToPinyin(name);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                SourceDateList.add(new SortModel(name, sortString, cityCode, provinceName));
            }

        }
        // Sorting once here keeps each letter's cities together, which getPositionForSection
        // relies on for side-bar jumps.
        Collections.sort(SourceDateList, pinyinComparator);
    }



    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty filter uses SourceDateList itself rather than a copy, so the sort below
        // reorders it in place; it is already in that order.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                String province = sortModel.getProvinceName();
                // A city matches when its name or its province name contains the text, or when the
                // spelling from characterParser for either one starts with it. This parser is the
                // tool.citylist one, not the cityutils one that made the section letters.
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)
                        || province.contains(filterStr) || characterParser.getSelling(province).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);

        // adapter is created in MyHandler, so filtering relies on message 1 having been handled.
        adapter.updateListView(filterDateList);
    }


    /**
     * Returns a hot-city pick to the caller and records it as a recent city, the same way as a
     * list pick.
     */
    public void getHotCity(CityListDateResult CityListDateResult) {
        goBackData(CityListDateResult.getCityName(), CityListDateResult.getCityCode());
        saveNearCity(CityListDateResult.getCityName(), CityListDateResult.getCityCode());
    }

    /**
     * 保存最近城市
     */
    private void saveNearCity(String CityName, String cityCode) {
        // Picks a row id and hands it to the three-argument overload. With no stored rows the id
        // is 0, unless the name is "所有城市". A new name gets id count+1, for example 3 stored rows
        // give id 4, but with eleven or more stored rows the row with id 0 is deleted and the new
        // city is written with id 0. A name already stored reuses the cityId of the first row
        // queryShopBuilder returns for it, so saveOrUpdate refreshes that row.
        CityDao impl = new CityDaoImpl(CityAllListNewActivity.this);
        if (!Utils.isNull(impl.queryAll())) {
            if (!Utils.isNull((impl.queryShopBuilder(CityName)))) {
                if (impl.queryShopBuilder(CityName).size() == 0) {
                    if (impl.queryAll().size() >= 11) {
                        impl.delete(Long.valueOf(0));
                        saveNearCity(Long.valueOf(0), CityName, cityCode);

                    } else {
                        saveNearCity(Long.valueOf(impl.queryAll().size() + 1), CityName, cityCode);
                    }


                    return;
                }

                if (impl.queryShopBuilder(CityName).size() > 0) {
                    if (!Utils.isNull((impl.queryShopBuilder(CityName).get(0)))) {
                        saveNearCity(impl.queryShopBuilder(CityName).get(0).getCityId(), CityName, cityCode);
                    }

                }
            } else {
                if (impl.queryAll().size() >= 11) {
                    impl.delete(Long.valueOf(0));
                    saveNearCity(Long.valueOf(0), CityName, cityCode);

                } else {
                    saveNearCity(Long.valueOf(impl.queryAll().size() + 1), CityName, cityCode);
                }
            }
        } else {
            Long id = Long.valueOf(0);
            if (CityName.equals("所有城市")) {
                return;
            }
            saveNearCity(id, CityName, cityCode);

        }

    }

    /**
     * 保存最近城市
     */
    private void saveNearCity(Long id, String CityName, String cityCode) {
        // Stamps the row with the current time; the "所有城市" check comes after the row is built but
        // before anything is written, so that name never reaches the table.
        CityDao impl = new CityDaoImpl(CityAllListNewActivity.this);
        CityListDateResult city = new CityListDateResult();
        city.setCityId(id);
        city.setCityName(CityName);
        city.setCityCode(cityCode);
        city.setCreatTime(System.currentTimeMillis());
        if (CityName.equals("所有城市")) {
            return;
        }
        // saveOrUpdate with an existing id overwrites that row, which is how a repeated city only
        // moves its time forward.
        impl.saveOrUpdate(city);
        finish();
    }

    @Override
    protected void onStart() {
        // Adds nothing beyond the base class.
        super.onStart();

    }


    @Override
    public String getPageName() {
        // Fixed page label reported through getPageName.
        return "AllCityPage";
    }


    /**
     * Builds a multi-line text from the location fields, updates the located-city label and resets
     * the progress state after one second.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or a server-error type skips the description block, but the label
            // update after it still runs.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// 定位类型描述
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家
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
                // POI names are appended one after another, each followed by a semicolon.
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
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                    // A network fix stops locationService.
                    locationService.stop();
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    // The failure text replaces only a placeholder, so a city that was already
                    // located stays on screen after a later network failure.
                    if (tvDingweiCity.getText().toString().equals("定位中") || tvDingweiCity.getText().toString().equals("定位失败")) {
                        tvDingweiCity.setText("定位失败");
                    }
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    // Same rule as the network-exception branch: only a placeholder label is
                    // replaced by "定位失败".
                    if (tvDingweiCity.getText().toString().equals("定位中") || tvDingweiCity.getText().toString().equals("定位失败")) {
                        tvDingweiCity.setText("定位失败");
                    }
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            }

            // setTextView is a base-class helper; it is given the city name from the location.
            setTextView(tvDingweiCity, location.getCity(), null, null);
            // The same one-second reset as in getLocationCity: progress returns to 0 and the
            // refresh icon replaces the spinner.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress = 0;
                    progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.dw_shuaxin_icon));
                    progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.dw_shuaxin_icon));
                }
            }, 1000);

        }
    };

}
