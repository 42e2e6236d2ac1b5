/*
 * Runs the specialty-store search screen, combining server-supplied tag lists with locally stored
 * search history. onCreate builds the views, then getSearchList posts a request whose success
 * callback parses the response into resultBaseSearchTagEntity and sends message 1 to myHandler.
 * The handler fills one TagFlowLayout per category and hides any category whose list is null or
 * empty. Separately, inithistoryview reads saved entries of type "store" from SearchhistoryDao and
 * shows up to six of them as tags. Typed searches, quick-pick rows and tag clicks open
 * StoreListActivityNew or AllSearchResultActivity with a "searchKey" extra, and most of them first
 * record the key through saveSearchHistory.
 */
package com.galdeto.ui.Search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.galdeto.dao.SearchhistoryDao;
import com.galdeto.dao.impl.SearchhistoryImpl;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.search.ResultBaseSearchTagEntity;
import com.galdeto.entity.search.SearchBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Store.StoreListActivityNew;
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

/**
 * 特户商品搜索首界面
 *
 */
public class AllSpecialtyStoreSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    /**
     * Quick-pick rows; onClick searches with the text of the matching tvSearch1..3 label.
     */
    private RelativeLayout rlt1, rlt2, rlt3;
    private ClearEditText etSearchContent;
    private TextView tvClearSearch, tvSearch1, tvSearch2, tvSearch3;
    /**
     * Starts as an empty instance so the handler's null check passes before any response arrives;
     * a successful response replaces it entirely.
     */
    private ResultBaseSearchTagEntity resultBaseSearchTagEntity = new ResultBaseSearchTagEntity();
    /**
     * tagFlowTuijian holds search history; the other six show server categories and pair with the
     * list and layout fields of the same suffix.
     */
    private TagFlowLayout tagFlowHotel, tagFlowTuijian, tagFlowShop, tagFlowShareBase, tagFlowSeason, tagFlowRoute, tagFlowEvent;
    /**
     * Each category list keeps the same order as the tags built from it, so a tag's click position
     * indexes straight into the list.
     */
    private List<SearchBean> listHotel = new ArrayList<>();
    private List<SearchBean> listShop = new ArrayList<>();
    private List<SearchBean> listShareBase = new ArrayList<>();
    private List<SearchBean> listSeason = new ArrayList<>();
    private List<SearchBean> listRoute = new ArrayList<>();
    private List<SearchBean> listEvent = new ArrayList<>();
    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    private MyGridAdapterAdapter myGridAreaAdapter, myGridThemeAdapter;
    private LinearLayout lytSearchRecommend, lytHotel, lytShop, lytShareBase, lytSeason, lytRoute, lytEvent;
    /**
     * listHistory holds the full DAO result, while listhistory is a copy of at most six entries
     * that backs the history tags and their click positions.
     */
    private List<Searchhistory> listhistory = new ArrayList<>(), listHistory;
    private SearchhistoryDao searchdao;
    /**
     * Reused record filled by saveSearchHistory; it is replaced with a new object on each save.
     */
    private Searchhistory searchhistory;
    /**
     * Built on the thread that creates the activity, so handleMessage touches views there even
     * though the HTTP callback posts the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        // Acts only on what == 1, which getSearchList sends after a "200" response.
        public void handleMessage(android.os.Message msg) {
            // 更新UI
            if (msg.what == 1) {
                // Either guard leaves every section at its layout-defined visibility.
                if (Utils.isNull(resultBaseSearchTagEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseSearchTagEntity.getData())) {
                    return;
                }
                // Each category follows the same rule: a null or empty list hides its block, and
                // otherwise the block is shown and its tags are rebuilt.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getHotel())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getHotel().size())) {
                        lytHotel.setVisibility(View.VISIBLE);
                        // Clearing before addAll keeps repeated responses from appending
                        // duplicates and keeps indices aligned with tag positions.
                        listHotel.clear();
                        listHotel.addAll(resultBaseSearchTagEntity.getData().getHotel());
                        // Only display names reach the tag adapter; the full SearchBean stays in
                        // listHotel for the click handler.
                        List<String> listhot = new ArrayList<>();
                        listhot.clear();
                        for (int i = 0; i < listHotel.size(); i++) {
                            listhot.add(listHotel.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowHotel, listhot);
                    } else {
                        lytHotel.setVisibility(View.GONE);
                    }
                } else {
                    lytHotel.setVisibility(View.GONE);
                }
                //特产购物商品
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShop())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShop().size())) {
                        lytShop.setVisibility(View.VISIBLE);
                        listShop.clear();
                        listShop.addAll(resultBaseSearchTagEntity.getData().getShop());
                        List<String> listhot = new ArrayList<>();
                        listhot.clear();
                        for (int i = 0; i < listShop.size(); i++) {
                            listhot.add(listShop.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowShop, listhot);
                    } else {
                        lytShop.setVisibility(View.GONE);
                    }
                } else {
                    lytShop.setVisibility(View.GONE);
                }
                //好分享
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShareBase())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShareBase().size())) {
                        lytShareBase.setVisibility(View.VISIBLE);
                        listShareBase.clear();
                        listShareBase.addAll(resultBaseSearchTagEntity.getData().getShareBase());
                        List<String> listhot = new ArrayList<>();
                        listhot.clear();
                        for (int i = 0; i < listShareBase.size(); i++) {
                            listhot.add(listShareBase.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowShareBase, listhot);
                    } else {
                        lytShareBase.setVisibility(View.GONE);
                    }
                } else {
                    lytShareBase.setVisibility(View.GONE);
                }
                //季节
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getSeason())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getSeason().size())) {
                        lytSeason.setVisibility(View.VISIBLE);
                        listSeason.clear();
                        listSeason.addAll(resultBaseSearchTagEntity.getData().getSeason());
                        List<String> listhot = new ArrayList<>();
                        listhot.clear();
                        for (int i = 0; i < listSeason.size(); i++) {
                            listhot.add(listSeason.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowSeason, listhot);
                    } else {
                        lytSeason.setVisibility(View.GONE);
                    }
                } else {
                    lytSeason.setVisibility(View.GONE);
                }
                //线路
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getRoute())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getRoute().size())) {
                        lytRoute.setVisibility(View.VISIBLE);
                        listRoute.clear();
                        listRoute.addAll(resultBaseSearchTagEntity.getData().getRoute());
                        List<String> listhot = new ArrayList<>();
                        listhot.clear();
                        for (int i = 0; i < listRoute.size(); i++) {
                            listhot.add(listRoute.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowRoute, listhot);
                    } else {
                        lytRoute.setVisibility(View.GONE);
                    }
                } else {
                    lytRoute.setVisibility(View.GONE);
                }
                //活动
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getEvent())) {
                    // Last category handled; any category not listed here keeps its layout-defined
                    // visibility.
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getEvent().size())) {
                        lytEvent.setVisibility(View.VISIBLE);
                        listEvent.clear();
                        listEvent.addAll(resultBaseSearchTagEntity.getData().getEvent());
                        List<String> listhot = new ArrayList<>();
                        listhot.clear();
                        for (int i = 0; i < listEvent.size(); i++) {
                            listhot.add(listEvent.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowEvent, listhot);
                    } else {
                        lytEvent.setVisibility(View.GONE);
                    }
                } else {
                    lytEvent.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        // Translucent status bar is only requested on KitKat and later, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The DAO must exist before initData, because inithistoryview and later saves read through
        // it.
        searchdao = new SearchhistoryImpl(AllSpecialtyStoreSearchActivity.this);
        initView();
        initData();
        ((LinearLayout) findViewById(R.id.lytTicket)).setVisibility(View.GONE);
    }

    private void initView() {
        // Binds every view the handler and click paths use, so it must run before any message or
        // click is handled.
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
        // The hint is set in code, so it overrides any hint in the layout.
        etSearchContent.setHint("搜索特产、地区、分类");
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
        //监听回车键事件
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action acts; other editor actions fall through to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //跳转到搜索结果页面
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());
                    if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                        showToast("请输入查询条件");
                        return false;
                    }
                    // Saving refreshes the history tags through inithistoryview.
                    saveSearchHistory(etSearchContent.getText().toString().trim());
                }
                // Returning false leaves the default editor-action handling in place.
                return false;
            }
        });
    }

    /**
     * getSearchList only queues the request and returns, so the history tags are drawn before the
     * category tags arrive.
     */
    private void initData() {
        getSearchList();
        inithistoryview();
    }

    private void inithistoryview() {
        searchdao = new SearchhistoryImpl(AllSpecialtyStoreSearchActivity.this);
        // The cast assumes the DAO returns an ArrayList or null.
        listHistory = (ArrayList<Searchhistory>) searchdao
                .queryShareBuilders("store");
        if (Utils.isNull(listHistory)) {
            lytSearchRecommend.setVisibility(View.GONE);
        } else {
            if (listHistory.size() == 0) {
                lytSearchRecommend.setVisibility(View.GONE);
            } else {
                lytSearchRecommend.setVisibility(View.VISIBLE);
                // Keeps the first six entries in DAO order: with nine saved searches, indices 0
                // through 5 are shown; with four, all four are copied.
                if (listHistory.size() >= 6) {
                    listhistory.clear();
                    for (int i = 0; i < 6; i++) {
                        listhistory.add(listHistory.get(i));
                    }
                } else {
                    listhistory.clear();
                    listhistory.addAll(listHistory);
                }
                // After the copy above, listhistory is non-null and non-empty, so in practice this
                // branch shows the block.
                if (Utils.isNull(listhistory)) {
                    lytSearchRecommend.setVisibility(View.GONE);
                } else {
                    if (Utils.isEqualsZero(listhistory.size())) {
                        lytSearchRecommend.setVisibility(View.GONE);
                    } else {
                        lytSearchRecommend.setVisibility(View.VISIBLE);
                        List<String> listHot = new ArrayList<>();
                        listHot.clear();
                        // The tag names follow listhistory's order, which the history click
                        // handler relies on when it indexes listhistory by position.
                        for (int i = 0; i < listhistory.size(); i++) {
                            listHot.add(listhistory.get(i).getSearchhistoryName());
                        }
                        initDataForHot(tagFlowTuijian, listHot);
                    }
                }
            }
        }
    }

    /**
     * Shared by all seven flows; each call replaces the adapter and click listener, and the
     * listener branches on which flow it belongs to by identity.
     */
    private void initDataForHot(final TagFlowLayout tagflow, final List<String> listhot) {
        // The adapter wraps the given list directly, so the list passed in must not change while
        // it is displayed.
        tagflow.setAdapter(new TagAdapter<String>(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Passing null as parent means the inflated tag gets default layout parameters.
                View tv = LayoutInflater.from(AllSpecialtyStoreSearchActivity.this)
                        .inflate(R.layout.tv_search_tag,
                                null);
                TextView tvTags = (TextView) tv.findViewById(R.id.tvTags);
                tvTags.setText(s.toString());
                // Returns the inner tvTags view rather than the inflated root, so the flow layout
                // holds the TextView itself.
                return tvTags;
            }
        });
        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                // Putting the tag text into the box lets the empty check and the history save
                // below use the same key the user tapped.
                etSearchContent.setText(listhot.get(position));
                if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                    showToast("请输入查询条件");
                    // A blank tag name stops here with a toast, before any navigation or save.
                    return false;
                }
                // 跳转
                if (tagflow.equals(tagFlowTuijian)) {
                    AllSpecialtyStoreSearchActivity.this.startActivity(new Intent(
                            AllSpecialtyStoreSearchActivity.this, StoreListActivityNew.class).putExtra(
                            "searchKey", listhistory.get(position).getSearchhistoryName()));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                // Runs for every flow, so tapping any tag moves that name to the front of the
                // store history.
                saveSearchHistory(etSearchContent.getText().toString()
                        .trim());
                //酒店
                if (tagflow.equals(tagFlowHotel)) {
                    AllSpecialtyStoreSearchActivity.this.startActivity(new Intent(
                            AllSpecialtyStoreSearchActivity.this,
                            AllSearchResultActivity.class).putExtra("searchKey", listHotel.get(position).getSearchName()));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }

                //活动
                if (tagflow.equals(tagFlowEvent)) {
                    AllSpecialtyStoreSearchActivity.this.startActivity(new Intent(
                            AllSpecialtyStoreSearchActivity.this,
                            AllSearchResultActivity.class).putExtra("searchKey", listEvent.get(position).getSearchName()));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                //线路
                if (tagflow.equals(tagFlowRoute)) {
                    AllSpecialtyStoreSearchActivity.this.startActivity(new Intent(
                            AllSpecialtyStoreSearchActivity.this,
                            AllSearchResultActivity.class).putExtra("searchKey", listRoute.get(position).getSearchName()));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                //季节
                if (tagflow.equals(tagFlowSeason)) {
                    AllSpecialtyStoreSearchActivity.this.startActivity(new Intent(
                            AllSpecialtyStoreSearchActivity.this,
                            AllSearchResultActivity.class).putExtra("searchKey", listSeason.get(position).getSearchName()));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                //好分享
                if (tagflow.equals(tagFlowShareBase)) {
                    AllSpecialtyStoreSearchActivity.this.startActivity(new Intent(
                            AllSpecialtyStoreSearchActivity.this,
                            AllSearchResultActivity.class).putExtra("searchKey", listShareBase.get(position).getSearchName()));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                //商品
                if (tagflow.equals(tagFlowShop)) {
                    AllSpecialtyStoreSearchActivity.this.startActivity(new Intent(
                            AllSpecialtyStoreSearchActivity.this,
                            StoreListActivityNew.class).putExtra("searchKey", listShop.get(position).getSearchName()));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                // Returning true marks the tag click as handled.
                return true;
            }
        });
    }

    /**
     * 保存数据
     */
    public void saveSearchHistory(String string) {
        // Stores the key as a "store" record whose id and creation time both come from the current
        // clock.
        searchhistory = new Searchhistory();
        String sid = System.currentTimeMillis() + "";
        // Each pass calls queryShareBuilders again, so the loop sees rows saved or deleted earlier
        // in the same call.
        for (int i = 0; i < searchdao.queryShareBuilders("store").size(); i++) {
            if (!string.equals(searchdao.queryShareBuilders("store").get(i).getSearchhistoryName())) {
                // A new record is only written once the last existing entry has been compared; for
                // history ["a","b"] and key "c", i=0 skips and i=1 saves "c".
                if (i == (searchdao.queryShareBuilders("store").size() - 1)) {
                    searchhistory.setSearchhistoryId(Long.parseLong(sid));
                    searchhistory.setSearchhistoryName(string);
                    searchhistory.setType("store");
                    searchhistory.setCreatTime(System.currentTimeMillis());
                    searchdao.saveOrUpdate(searchhistory);
                }
            } else {
                // A matching name is deleted and re-saved with a fresh id and time; for key "b" in
                // ["a","b"], i=1 deletes and re-adds "b", then the loop stops.
                searchdao.delete(searchdao.queryShareBuilders("store").get(i).getSearchhistoryId());
                searchhistory.setSearchhistoryId(Long.parseLong(sid));
                searchhistory.setSearchhistoryName(string);
                searchhistory.setType("store");
                searchhistory.setCreatTime(System.currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
                break;
            }
        }
        // Covers an empty history, where the loop body never runs.
        if (searchdao.queryShareBuilders("store").size() == 0) {
            searchhistory.setSearchhistoryId(Long.parseLong(sid));
            searchhistory.setSearchhistoryName(string);
            searchhistory.setType("store");
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
        }
        // Refreshes the history tags so the saved key shows at once.
        inithistoryview();
    }

    /**
     * Only shopFlag is "T", so the server is asked for shop tags alone; the other flags ask it to
     * leave their categories out.
     */
    private void getSearchList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("eventFlag", "F");
        params.put("routeFlag", "F");
        params.put("seasonFlag", "F");
        params.put("shareBaseFlag", "F");
        params.put("shopFlag", "T");
        params.put("hotelFlag", "F");
        params.put("ticketFlag", "F");
        HttpUtils http = new HttpUtils();
        // Utils.generateRequestParams turns the flag map into xUtils request params; the reply
        // arrives on the callbacks below.
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/sys/searchList2.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // The toast text depends on HttpUtil.detect: true shows "connecting,
                        // please wait", false shows "check your network".
                        if (HttpUtil.detect(AllSpecialtyStoreSearchActivity.this)) {
                            UIHelper.show(AllSpecialtyStoreSearchActivity.this, "连接中，请稍后！");
                        } else
                            UIHelper.show(AllSpecialtyStoreSearchActivity.this, "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Closes any loading dialog before parsing, so it closes even when parsing
                        // then fails.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jObject = new JSONObject(
                                    responseInfo.result);
                            String strCode = jObject.getString("code");
                            System.out.println("酒店预订搜索页标签：" + responseInfo.result);
                            // Only code "200" is taken as success; any other code shows the
                            // server's message field instead.
                            if (strCode != null && strCode.equals("200")) {
                                // 执行成功
                                Gson gson = new Gson();
                                // The result is discarded, but org.json throws JSONException when
                                // "data" is absent, which skips the Gson step and the UI update.
                                jObject.getString("data");
                                // Gson parses the whole response body, not just the data node,
                                // into the entity.
                                resultBaseSearchTagEntity = gson.fromJson(
                                        responseInfo.result, ResultBaseSearchTagEntity.class);
                                // UI work is handed to myHandler through message 1 rather than
                                // done here.
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            } else {//执行失败
                                String message = jObject.getString("message");
                                Toaster.showLong(
                                        AllSpecialtyStoreSearchActivity.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only re-creates the DAO; nothing in this method reads the clicked position.
        searchdao = new SearchhistoryImpl(AllSpecialtyStoreSearchActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Quick-pick rows search with their label text and do not record history, unlike typed and
        // tag searches.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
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
                // Deletes every "store" entry, then inithistoryview finds none and hides the
                // history block.
                searchdao.delete("store");
                //清除记录
                showToast("清除完成");
                inithistoryview();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到搜索结果页面
     */
    public void jumpBaseForSearchResultActivity(String searchKey) {
        // Typed searches and quick-pick rows both route through here to StoreListActivityNew, with
        // the same slide animation the tag clicks use.
        startActivity(new Intent(AllSpecialtyStoreSearchActivity.this, StoreListActivityNew.class).putExtra("searchKey", searchKey));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
        // Returns a constant name for this screen, independent of any state.
        return "baseSearchPage";
    }
}
