/*
 * Search page for the "sharebase" category. On creation it asks the server for tag lists, renders
 * each non-empty category as a tappable tag flow, and shows up to six stored history entries of
 * type "sharebase" from a local DAO. Typed searches, history tags and share-base tags end the
 * activity by returning a "searchKey" to the caller through setResult with
 * constants.HOTEL_RESULT_CODE; hotel, event, route, season and shop tags start other activities
 * instead. The network callback stores the parsed entity in a field and posts message 1 to
 * myHandler, which fills the per-category lists that tag clicks later index by position.
 */
package com.galdeto.ui.Search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.dao.SearchhistoryDao;
import com.galdeto.dao.impl.SearchhistoryImpl;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.search.ResultBaseSearchTagEntity;
import com.galdeto.entity.search.SearchBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBaseSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private RelativeLayout rlt1;
    private RelativeLayout rlt2;
    private RelativeLayout rlt3;
    private TextView tvSearch1;
    private TextView tvSearch2;
    private TextView tvSearch3;
    private TextView tvClearSearch;
    /**
     * Holds the stored history names built by inithistoryview, not server data; tag clicks on it
     * are matched by identity in initDataForHot.
     */
    private TagFlowLayout tagFlowTuijian;//推荐
    private TagFlowLayout tagFlowHotel;//酒店
    private TagFlowLayout tagFlowShop;//商品
    private TagFlowLayout tagFlowShareBase;
    private TagFlowLayout tagFlowSeason;//季
    private TagFlowLayout tagFlowRoute;//线路
    private TagFlowLayout tagFlowEvent;
    private ClearEditText etSearchContent;
    private LinearLayout lytHotel;
    private LinearLayout lytShop;
    private LinearLayout lytShareBase;
    private LinearLayout lytSeason;
    private LinearLayout lytRoute;
    private LinearLayout lytEvent;

    private MyGridAdapterAdapter myGridThemeAdapter;
    private MyGridAdapterAdapter myGridAreaAdapter;
    /**
     * Replaced by the network success callback and read by myHandler when message 1 arrives; it
     * starts as an empty entity, so a handler run before any response sees no data.
     */
    private ResultBaseSearchTagEntity resultBaseSearchTagEntity = new ResultBaseSearchTagEntity();
    /**
     * Each of these lists keeps the same order as the name list bound to its tag flow, so a tag's
     * position is also the index of its SearchBean here.
     */
    private List<SearchBean> listHotel = new ArrayList<>();
    private List<SearchBean> listShop = new ArrayList<>();
    private List<SearchBean> listShareBase = new ArrayList<>();
    private List<SearchBean> listSeason = new ArrayList<>();
    private List<SearchBean> listRoute = new ArrayList<>();
    private List<SearchBean> listEvent = new ArrayList<>();
    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    private LinearLayout lytSearchRecommend;
    /**
     * Shown history: at most the first six entries of listHistory, refilled on every
     * inithistoryview call.
     */
    private List<Searchhistory> listhistory = new ArrayList<>();
    /**
     * Full query result for type "sharebase" from the DAO, before the six-entry cap.
     */
    private List<Searchhistory> listHistory;
    private SearchhistoryDao searchdao;
    private Searchhistory searchhistory;
    /**
     * Optional city filter taken from the "fcCityCode" extra; getSearchList sends it only when it
     * is present.
     */
    private String cityCode;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_search_tag);
        // 适配Android系统版本 增加透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the status bar is drawn translucent over the layout.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        cityCode = getIntent().getStringExtra("fcCityCode");
        // The DAO must exist before initData, because inithistoryview and saveSearchHistory both
        // query it.
        searchdao = new SearchhistoryImpl(mContext);
        // initView has to run first: initData writes to lytSearchRecommend and tagFlowTuijian,
        // which would still be null otherwise.
        initView();
        initData();
        ((LinearLayout) findViewById(R.id.lytTicket)).setVisibility(View.GONE);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
        tvClearSearch = (TextView) findViewById(R.id.tvClearSearch);

        rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
        rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
        rlt3 = (RelativeLayout) findViewById(R.id.rlt3);
        tvSearch1 = (TextView) findViewById(R.id.tvSearch1);
        tvSearch2 = (TextView) findViewById(R.id.tvSearch2);
        tvSearch3 = (TextView) findViewById(R.id.tvSearch3);
        lytSearchRecommend = (LinearLayout) findViewById(R.id.lytSearchRecommend);
        tagFlowTuijian = (TagFlowLayout) findViewById(R.id.tagFlowTuijian);

        lytHotel = (LinearLayout) findViewById(R.id.lytHotel);
        tagFlowHotel = (TagFlowLayout) findViewById(R.id.tagFlowHotel);
        lytShop = (LinearLayout) findViewById(R.id.lytShop);
        tagFlowShop = (TagFlowLayout) findViewById(R.id.tagFlowShop);
        lytShareBase = (LinearLayout) findViewById(R.id.lytShareBase);
        tagFlowShareBase = (TagFlowLayout) findViewById(R.id.tagFlowShareBase);
        lytSeason = (LinearLayout) findViewById(R.id.lytSeason);
        tagFlowSeason = (TagFlowLayout) findViewById(R.id.tagFlowSeason);
        lytRoute = (LinearLayout) findViewById(R.id.lytRoute);
        tagFlowRoute = (TagFlowLayout) findViewById(R.id.tagFlowRoute);
        lytEvent = (LinearLayout) findViewById(R.id.lytEvent);
        tagFlowEvent = (TagFlowLayout) findViewById(R.id.tagFlowEvent);

        tvClearSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);
        // Handles the keyboard's search key only; other editor actions fall through and return
        // false, so default handling still runs.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // 键盘搜索键的点击事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is handed back to the caller and finish() is requested
                    // first; finish() does not stop this method, so the empty check and history
                    // save below still run afterwards.
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());
                    // Empty text shows a prompt toast and is not written to history.
                    if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                        showToast("请输入查询条件");
                        return false;
                    }
                    saveSearchHistory(etSearchContent.getText().toString().trim());
                }
                return false;
            }
        });
    }

    private void initData() {
        // The tag request is asynchronous, so its categories appear later through myHandler, while
        // the history section is filled at once from local storage.
        getSearchList();
        inithistoryview();
    }

    private void inithistoryview() {
        // A fresh DAO is created on each refresh; the cast below requires the DAO to return an
        // ArrayList, otherwise it throws ClassCastException.
        searchdao = new SearchhistoryImpl(mContext);
        listHistory = (ArrayList<Searchhistory>) searchdao.queryShareBuilders("sharebase");
        // No stored history hides the whole history section.
        if (Utils.isNull(listHistory)) {
            lytSearchRecommend.setVisibility(View.GONE);
        } else {
            if (listHistory.size() != 0) {//有存储信息
                lytSearchRecommend.setVisibility(View.VISIBLE);
                // Only the first six entries in DAO order are shown; for example, nine stored
                // entries yield indices 0 to 5, while four yield all four.
                if (listHistory.size() >= 6) {//最多显示6个
                    listhistory.clear();
                    for (int i = 0; i < 6; i++) {
                        listhistory.add(listHistory.get(i));
                    }
                } else {//显示全部
                    listhistory.clear();
                    listhistory.addAll(listHistory);
                }

                if (Utils.isNull(listhistory)) {
                    lytSearchRecommend.setVisibility(View.GONE);
                } else {
                    if (!Utils.isEqualsZero(listhistory.size())) {
                        lytSearchRecommend.setVisibility(View.VISIBLE);
                        // Names are pulled out in listhistory order so a tag position maps
                        // straight back to a listhistory entry.
                        List<String> list = new ArrayList<>();
                        list.clear();
                        for (int i = 0; i < listhistory.size(); i++) {
                            list.add(listhistory.get(i).getSearchhistoryName());
                        }
                        initDataForHot(tagFlowTuijian, list);
                    } else {
                        lytSearchRecommend.setVisibility(View.GONE);
                    }
                }
            } else {
                lytSearchRecommend.setVisibility(View.GONE);
            }
        }
    }

    private void initDataForHot(final TagFlowLayout tagflow, final List<String> listhot) {
        // Every tag view inflates tv_search_tag and returns only its inner TextView, whose text is
        // the item's toString().
        tagflow.setAdapter(new TagAdapter(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View tv = LayoutInflater.from(ShareBaseSearchActivity.this).inflate(R.layout.tv_search_tag, null);
                TextView tvTags = (TextView) tv.findViewById(R.id.tvTags);
                tvTags.setText(o.toString());
                return tvTags;
            }
        });
        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag text is copied into the search box first, so the empty check and
                // the history save both work on the tag's name.
                etSearchContent.setText(listhot.get(position));
                if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                    showToast("请输入查询条件");
                    return false;
                }
                // A history tag returns that entry's name as searchKey and finishes; because
                // finish() does not return, the history save below still runs and re-stores the
                // entry with a new id and time.
                if (tagflow.equals(tagFlowTuijian)) {
                    Intent intent = new Intent(ShareBaseSearchActivity.this, EventSearchResultActivity.class);
                    if (!Utils.isNull(listhistory) && !Utils.isNull(listhistory.get(position))) {
                        intent = new Intent();
                        intent.putExtra("searchKey", listhistory.get(position).getSearchhistoryName());
                        setResult(constants.HOTEL_RESULT_CODE, intent);
                        finish();
                    }
                }
                saveSearchHistory(etSearchContent.getText().toString().trim());
                // Hotel tags of search type "city" open the hotel list with a city code looked up
                // from the trimmed name; any other type opens it with the name as a search key.
                if (tagflow.equals(tagFlowHotel)) {
                    if (listHotel.get(position).getSearchType().equals("city")) {
                        Intent intent2 = new Intent(ShareBaseSearchActivity.this, HotelListActivity.class);
                        intent2.putExtra("cityCode", DateUtils.getCityCode(ShareBaseSearchActivity.this, listHotel.get(position).getSearchName().trim()));
                        intent2.putExtra("cityName", listHotel.get(position).getSearchName());
                        startActivity(intent2);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        Intent intent2 = new Intent(ShareBaseSearchActivity.this, HotelListActivity.class);
                        intent2.putExtra("searchKey", listHotel.get(position).getSearchName());
                        startActivity(intent2);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                // Event tags open the event result screen; route, season and shop tags below open
                // the general result screen, each passing the tag name as searchKey.
                if (tagflow.equals(tagFlowEvent)) {
                    Intent intent5 = new Intent(ShareBaseSearchActivity.this, EventSearchResultActivity.class);
                    intent5.putExtra("searchKey", listEvent.get(position).getSearchName());
                    startActivity(intent5);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowRoute)) {
                    Intent intent2 = new Intent(ShareBaseSearchActivity.this, AllSearchResultActivity.class);
                    intent2.putExtra("searchKey", listRoute.get(position).getSearchName());
                    startActivity(intent2);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowSeason)) {
                    Intent intent2 = new Intent(ShareBaseSearchActivity.this, AllSearchResultActivity.class);
                    intent2.putExtra("searchKey", listSeason.get(position).getSearchName());
                    startActivity(intent2);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowShareBase)) {
                    // City-type share-base tags return an empty searchKey plus a cityCode from
                    // DateUtils.getCityCode1 and the city name; other types return only the
                    // trimmed name as searchKey.
                    if (listShareBase.get(position).getSearchType().equals("city")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("searchKey", "");
                        intent1.putExtra("cityCode", DateUtils.getCityCode1(ShareBaseSearchActivity.this, listShareBase.get(position).getSearchName().trim()));
                        intent1.putExtra("cityName", listShareBase.get(position).getSearchName());
                        setResult(constants.HOTEL_RESULT_CODE, intent1);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("searchKey", listShareBase.get(position).getSearchName().trim());
                        setResult(constants.HOTEL_RESULT_CODE, intent);
                        finish();
                    }
                }
                if (tagflow.equals(tagFlowShop)) {
                    Intent intent2 = new Intent(ShareBaseSearchActivity.this, AllSearchResultActivity.class);
                    intent2.putExtra("searchKey", listShop.get(position).getSearchName());
                    startActivity(intent2);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    /**
     * Re-saving an existing name removes the old record first, so each name should appear once
     * with the latest creation time.
     */
    public void saveSearchHistory(String nameString) {
        // 已存在的记录先删除再重新保存，使其排到最新
        searchhistory = new Searchhistory();
        // The new record's id is the current time in milliseconds, for example 1700000000000; the
        // string round trip through Long.parseLong yields that same value.
        long id = System.currentTimeMillis();
        // The store is queried again on every check, so the bound and the entries reflect any
        // delete or save made earlier in this loop.
        for (int j = 0; j < searchdao.queryShareBuilders("sharebase").size(); j++) {
            if (nameString.equals(searchdao.queryShareBuilders("sharebase").get(j).getSearchhistoryName())) {
                searchdao.delete(searchdao.queryShareBuilders("sharebase").get(j).getSearchhistoryId());
                searchhistory.setSearchhistoryId(Long.parseLong("" + id));
                searchhistory.setSearchhistoryName(nameString);
                searchhistory.setType("sharebase");
                searchhistory.setCreatTime(System.currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
                break;
            } else if (j == searchdao.queryShareBuilders("sharebase").size() - 1) {
                searchhistory.setSearchhistoryId(Long.parseLong("" + id));
                searchhistory.setSearchhistoryName(nameString);
                searchhistory.setType("sharebase");
                searchhistory.setCreatTime(System.currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
            }
        }
        // With an empty store the loop body never runs, and this branch saves the first record; a
        // store that is empty after the loop is handled the same way.
        if (searchdao.queryShareBuilders("sharebase").size() == 0) {
            searchhistory.setSearchhistoryId(Long.parseLong("" + id));
            searchhistory.setSearchhistoryName(nameString);
            searchhistory.setType("sharebase");
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
        }
        // Refreshes the history tags so the saved name appears at once.
        inithistoryview();
    }

    private void getSearchList() {
        Map<String, String> map = new HashMap<>();
        // Only shareBaseFlag is "T", so the server is asked for share-base tags alone; the other
        // categories stay hidden unless the server still sends them.
        map.put("eventFlag", "F");
        map.put("routeFlag", "F");
        map.put("seasonFlag", "F");
        map.put("shareBaseFlag", "T");
        map.put("shopFlag", "F");
        map.put("hotelFlag", "F");
        map.put("ticketFlag", "F");
        if (!Utils.isNull(cityCode)) {
            map.put("cityCode", cityCode);
        }
        HttpUtils http = new HttpUtils();
        // The flag map is turned into request parameters by Utils.generateRequestParams and
        // posted; the result arrives in one of the callbacks below.
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/searchList2.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect picks the message: a reachable network shows a "connecting,
                // please wait" toast, no network asks the user to check it.
                if (HttpUtil.detect(ShareBaseSearchActivity.this)) {
                    UIHelper.show(ShareBaseSearchActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(ShareBaseSearchActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    // A body that is not JSON, or lacks "code", throws JSONException and is only
                    // logged, so no tags are shown.
                    JSONObject job = new JSONObject(responseInfo.result);
                    String code = job.getString("code");
                    System.out.println("全局搜索页标签：" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // getString throws JSONException when "data" is absent, so a response
                        // without data is logged and never parsed or posted.
                        job.getString("data");
                        // Gson maps the whole response, not just the data node, into the entity;
                        // the handler then reads the categories through getData().
                        resultBaseSearchTagEntity = gson.fromJson(responseInfo.result, ResultBaseSearchTagEntity.class);
                        Message msg = new Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);
                    } else {
                        // A non-200 code shows the server's "message" text; if that key is absent
                        // the JSONException is caught and only logged.
                        String message = job.getString("message");
                        Toaster.showLong(ShareBaseSearchActivity.this, message);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A missing entity or data node leaves every category layout exactly as it
                    // was.
                    if (Utils.isNull(resultBaseSearchTagEntity)) {
                        break;
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData())) {
                        break;
                    }
                    // The same steps repeat for each category: null or empty hides its layout;
                    // otherwise the layout is shown, the backing list is cleared and refilled, and
                    // the names are bound to its tag flow.
                    if (Utils.isNull(resultBaseSearchTagEntity.getData().getHotel())) {
                        lytHotel.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getHotel().size())) {
                            lytHotel.setVisibility(View.GONE);
                        } else {
                            lytHotel.setVisibility(View.VISIBLE);
                            // Clearing first keeps a second message from appending duplicates,
                            // which would break the position-to-item mapping used by tag clicks.
                            listHotel.clear();
                            listHotel.addAll(resultBaseSearchTagEntity.getData().getHotel());
                            List<String> list = new ArrayList<>();
                            list.clear();
                            for (int i = 0; i < listHotel.size(); i++) {
                                list.add(listHotel.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowHotel, list);
                        }
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData().getShop())) {
                        lytShop.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShop().size())) {
                            lytShop.setVisibility(View.GONE);
                        } else {
                            lytShop.setVisibility(View.VISIBLE);
                            listShop.clear();
                            listShop.addAll(resultBaseSearchTagEntity.getData().getShop());
                            List<String> list = new ArrayList<>();
                            list.clear();
                            for (int i = 0; i < listShop.size(); i++) {
                                list.add(listShop.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowShop, list);
                        }
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData().getShareBase())) {
                        lytShareBase.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShareBase().size())) {
                            lytShareBase.setVisibility(View.GONE);
                        } else {
                            lytShareBase.setVisibility(View.VISIBLE);
                            listShareBase.clear();
                            listShareBase.addAll(resultBaseSearchTagEntity.getData().getShareBase());
                            List<String> list = new ArrayList<>();
                            list.clear();
                            for (int i = 0; i < listShareBase.size(); i++) {
                                list.add(listShareBase.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowShareBase, list);
                        }
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData().getSeason())) {
                        lytSeason.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getSeason().size())) {
                            lytSeason.setVisibility(View.GONE);
                        } else {
                            lytSeason.setVisibility(View.VISIBLE);
                            listSeason.clear();
                            listSeason.addAll(resultBaseSearchTagEntity.getData().getSeason());
                            List<String> list = new ArrayList<>();
                            list.clear();
                            for (int i = 0; i < listSeason.size(); i++) {
                                list.add(listSeason.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowSeason, list);
                        }
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData().getRoute())) {
                        lytRoute.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getRoute().size())) {
                            lytRoute.setVisibility(View.GONE);
                        } else {
                            lytRoute.setVisibility(View.VISIBLE);
                            listRoute.clear();
                            listRoute.addAll(resultBaseSearchTagEntity.getData().getRoute());
                            List<String> list = new ArrayList<>();
                            list.clear();
                            for (int i = 0; i < listRoute.size(); i++) {
                                list.add(listRoute.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowRoute, list);
                        }
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData().getEvent())) {
                        lytEvent.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getEvent().size())) {
                            lytEvent.setVisibility(View.GONE);
                        } else {
                            lytEvent.setVisibility(View.VISIBLE);
                            listEvent.clear();
                            listEvent.addAll(resultBaseSearchTagEntity.getData().getEvent());
                            List<String> list = new ArrayList<>();
                            list.clear();
                            for (int i = 0; i < listEvent.size(); i++) {
                                list.add(listEvent.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowEvent, list);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchdao = new SearchhistoryImpl(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow finishes with no result set.
            case R.id.ivBack:
                finish();
                break;
            // Each of the three rows returns its label text unchanged, without trimming or an
            // empty check, and without saving it to history.
            case R.id.rlt1:
                jumpBaseForSearchResultActivity(tvSearch1.getText().toString());
                break;
            case R.id.rlt2:
                jumpBaseForSearchResultActivity(tvSearch2.getText().toString());
                break;
            case R.id.rlt3:
                jumpBaseForSearchResultActivity(tvSearch3.getText().toString());
                break;
            case R.id.tvClearSearch:
                // The type string is passed to the DAO's delete, then the refresh hides the
                // history section when the query comes back empty.
                searchdao.delete("sharebase");
                showToast("清除完成");
                inithistoryview();
                break;
        }
    }

    /**
     * Callers read "searchKey" from the returned intent; an empty string is returned just as it
     * is.
     */
    public void jumpBaseForSearchResultActivity(String searchString) {
        Intent intent = new Intent();
        intent.putExtra("searchKey", searchString);
        setResult(constants.HOTEL_RESULT_CODE, intent);
        finish();
    }

    @Override
    public String getPageName() {
        // Fixed page name this activity reports through the BaseActivity override.
        return "baseSearchPage";
    }

    @Override
    public void onResume() {
        // Only delegates to BaseActivity; any per-page tracking there uses getPageName.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
