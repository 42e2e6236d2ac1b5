/*
 * Shows a search screen that asks the server for tag lists with only the season flag switched on,
 * and lists up to six locally saved history entries stored under the type key "season". The server
 * reply is parsed in the HTTP callback and passed to myHandler, which fills each category list and
 * its tag layout; history names fill tagFlowTuijian. Pressing the keyboard search action or
 * tapping a tag opens a result screen with the text as the "searchKey" extra, and records the text
 * through saveSearchHistory, which then redraws the history block. The category lists are shared
 * between myHandler and the tag click handler, so a category must be filled before a click on it
 * can index into its list.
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

/**
 * 名称：全局搜索页面
 *
 */
public class BaseSearchForSeasonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private ClearEditText etSearchContent;
    private TextView tvClearSearch;
    /**
     * Three fixed shortcut rows. Clicking one searches with the label of the matching tvSearch1,
     * tvSearch2 or tvSearch3, and does not save history.
     */
    private RelativeLayout rlt1, rlt2, rlt3;
    private TextView tvSearch1, tvSearch2, tvSearch3;

    /**
     * One tag layout per block. tagFlowTuijian shows saved history and the others show server
     * categories. initDataForHot compares the clicked layout against these fields to choose the
     * screen to open.
     */
    private TagFlowLayout tagFlowTuijian, tagFlowHotel, tagFlowShop, tagFlowShareBase, tagFlowSeason, tagFlowRoute, tagFlowEvent;
    private LinearLayout lytSearchRecommend;//搜索推荐那块UI
    private LinearLayout lytHotel;//全局搜索房券
    private LinearLayout lytShop;//全局搜索旺品
    private LinearLayout lytShareBase;//全局搜索分享基地
    private LinearLayout lytSeason;//全局搜索季节
    private LinearLayout lytRoute;//全局搜索线路
    private LinearLayout lytEvent;//全局搜索活动

    /**
     * Created in onCreate, and created again by inithistoryview and onItemClick. Every history
     * read and write goes through it with the type key "season".
     */
    private SearchhistoryDao searchdao;
    /**
     * Working record that saveSearchHistory replaces with a new instance on each call before
     * filling and saving it.
     */
    private Searchhistory searchhistory;

    /**
     * Last parsed server reply. The success callback assigns it and myHandler reads it; the
     * default empty instance is replaced only when the code is "200".
     */
    private ResultBaseSearchTagEntity resultBaseSearchTagEntity = new ResultBaseSearchTagEntity();
    /**
     * Per-category data kept so that a tag click at position N can read the N-th SearchBean.
     * myHandler clears and refills a list only when the server returns a non-empty list for that
     * category.
     */
    private List<SearchBean> listHotel = new ArrayList<SearchBean>();
    private List<SearchBean> listShop = new ArrayList<SearchBean>();
    private List<SearchBean> listShareBase = new ArrayList<SearchBean>();
    private List<SearchBean> listSeason = new ArrayList<SearchBean>();
    private List<SearchBean> listRoute = new ArrayList<SearchBean>();
    private List<SearchBean> listEvent = new ArrayList<SearchBean>();

    private List<String> listArea = new ArrayList<String>();//特色地区
    private List<String> listTheme = new ArrayList<String>();//主题活动

    private MyGridAdapterAdapter myGridAreaAdapter;//特色地区
    private MyGridAdapterAdapter myGridThemeAdapter;//主题活动

    /**
     * History entries actually shown, at most six. Its positions match the tag positions in
     * tagFlowTuijian, which the click handler relies on.
     */
    private List<Searchhistory> listhistory = new ArrayList<Searchhistory>();
    /**
     * Full history list of type "season" as returned by the DAO, before the six-entry cap is
     * applied.
     */
    private List<Searchhistory> listHistory;//历史搜索记录本地保存 用动态取前六个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        // From API 19 (KITKAT) upward the status bar is made translucent, so the layout is drawn
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The DAO must exist before saveSearchHistory or tvClearSearch can use it; inithistoryview
        // also creates its own instance.
        searchdao = new SearchhistoryImpl(mContext);
        // Views are bound before initData, because inithistoryview and myHandler write to these
        // layouts.
        initView();
        // Starts the asynchronous server request and draws local history right away. Server tags
        // appear later, when myHandler runs.
        initData();

        // The ticket block in the shared layout is hidden on this screen, in line with the
        // ticketFlag "F" sent to the server.
        LinearLayout lytTicket = (LinearLayout) findViewById(R.id.lytTicket);
        lytTicket.setVisibility(View.GONE);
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

        // Handles the keyboard action of the search box; this is the only path where typed text is
        // both searched and saved.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is acted on; any other action id falls through to the
                // final return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Blank or whitespace-only input shows a prompt and neither opens a screen nor
                    // saves history.
                    if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                        showToast("请输入查询条件");
                        return false;
                    }

                    // The trimmed text is used for both navigation and history, so " spring " is
                    // searched and stored as "spring".
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());

                    saveSearchHistory(etSearchContent.getText().toString().trim());

                }
                // Returning false in every case does not consume the action, so the edit text
                // keeps its default handling.
                return false;
            }
        });

    }

    private void initData() {
        // Returns before the server answers; tag blocks stay in their layout state until myHandler
        // runs.
        getSearchList();
        inithistoryview();

    }

    //初始化历史记录
    private void inithistoryview() {

        // Rebuilds the history block. It reads all "season" records, hides lytSearchRecommend when
        // there are none, and otherwise keeps the first six in listhistory and hands their names
        // to tagFlowTuijian.
        searchdao = new SearchhistoryImpl(mContext);
        // The cast needs the DAO to return an ArrayList. The order of the returned list decides
        // which six entries are shown.
        listHistory = (ArrayList<Searchhistory>) searchdao.queryShareBuilders("season");

        // A null or empty result hides the whole history block and returns, leaving
        // tagFlowTuijian's adapter unchanged.
        if (Utils.isNull(listHistory)) {
            lytSearchRecommend.setVisibility(View.GONE);
            return;
        }

        if (listHistory.size() == 0) {
            lytSearchRecommend.setVisibility(View.GONE);
            return;
        }

        lytSearchRecommend.setVisibility(View.VISIBLE);

        // Caps the shown history at six entries. For example, 4 records are copied whole, while 9
        // records keep only indices 0 to 5.
        if (listHistory.size() < 6) {
            listhistory.clear();
            listhistory.addAll(listHistory);
        } else {
            listhistory.clear();
            for (int i = 0; i < 6; i++) {
                listhistory.add(listHistory.get(i));
            }
        }

        if (Utils.isNull(listhistory)) {
            lytSearchRecommend.setVisibility(View.GONE);
            return;
        }
        if (Utils.isEqualsZero(listhistory.size())) {
            lytSearchRecommend.setVisibility(View.GONE);
            return;
        }

        lytSearchRecommend.setVisibility(View.VISIBLE);

        // Names are taken in listhistory order, so tag position N maps back to listhistory.get(N)
        // when clicked.
        List<String> listhot = new ArrayList<String>();
        listhot.clear();
        for (int i = 0; i < listhistory.size(); i++) {

            listhot.add(listhistory.get(i).getSearchhistoryName());
        }

        initDataForHot(tagFlowTuijian, listhot);
    }

    //初始化普通标签样式
    private void initDataForHot(final TagFlowLayout tagflow, final List<String> listhot) {
        // Shared by the history block and every server category. It sets a plain text tag adapter
        // over listhot and a click handler that chooses its target by which layout field tagflow
        // is.
        tagflow.setAdapter(new TagAdapter<String>(listhot) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag view is inflated from tv_search_tag without a parent. Only its tvTags
                // TextView is returned and used as the tag.
                View tv = LayoutInflater.from(BaseSearchForSeasonActivity.this).inflate(R.layout.tv_search_tag,
                        null);
                TextView view = (TextView) tv.findViewById(R.id.tvTags);
                view.setText(s.toString());
                return view;
            }
        });

        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The clicked name is copied into the search box first, so the blank check and the
                // saved history both use that same text.
                etSearchContent.setText(listhot.get(position));

                if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                    showToast("请输入查询条件");
                    return false;
                }
                // History is saved for every tag click, including server category tags, before any
                // screen is opened.
                saveSearchHistory(etSearchContent.getText().toString().trim());

                // History tags open the season result screen with the tag text. The checks read
                // listhistory at the same position as listhot, because both come from the same six
                // entries.
                if (tagflow.equals(tagFlowTuijian)) {
                    if (!Utils.isNull(listhistory)) {
                        if (!Utils.isNull(listhistory.get(position))) {
                            Intent intent = new Intent(BaseSearchForSeasonActivity.this, BaseSearchForSeasonResultActivity.class);
                            intent.putExtra("searchKey", listhot.get(position));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }

                }
                // Hotel tags whose search type is "city" open the hotel list with a city code
                // looked up from the trimmed name, plus the name. Any other type passes the name
                // as a plain search key.
                if (tagflow.equals(tagFlowHotel)) {

                    if (listHotel.get(position).getSearchType().equals("city")) {

                        Intent intent = new Intent(BaseSearchForSeasonActivity.this, HotelListActivity.class);
                        intent.putExtra("cityCode", DateUtils.getCityCode(BaseSearchForSeasonActivity.this, listHotel.get(position).getSearchName().trim()));
                        intent.putExtra("cityName", listHotel.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                    } else {

                        Intent intent = new Intent(BaseSearchForSeasonActivity.this, HotelListActivity.class);
                        intent.putExtra("searchKey", listHotel.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }

                }
                // Event, route, share base and shop tags open AllSearchResultActivity, while
                // season tags open the season result screen. Each reads the name from its own list
                // at the clicked position, so that list must hold the same items as the adapter
                // last given to the layout.
                if (tagflow.equals(tagFlowEvent)) {
                    Intent intent = new Intent(BaseSearchForSeasonActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listEvent.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowRoute)) {
                    Intent intent = new Intent(BaseSearchForSeasonActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listRoute.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowSeason)) {
                    Intent intent = new Intent(BaseSearchForSeasonActivity.this, BaseSearchForSeasonResultActivity.class);
                    intent.putExtra("searchKey", listSeason.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowShareBase)) {
                    Intent intent = new Intent(BaseSearchForSeasonActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listShareBase.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowShop)) {
                    Intent intent = new Intent(BaseSearchForSeasonActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listShop.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                // Returns true once a non-blank tag has been handled, marking the click as
                // consumed.
                return true;
            }
        });
    }

    //保存搜索记录：删除以前的同名记录，然后添加最新的一条。
    public void saveSearchHistory(String name) {
        // A new record is built on every call. Its id is the current time in milliseconds, turned
        // into a string and parsed back to a long.
        searchhistory = new Searchhistory();
        String Id = System.currentTimeMillis() + "";
        // Walks the stored history and asks the DAO again on each check. On a name match, the old
        // record is deleted, the new one is saved and the loop stops. For example, with stored
        // names A and B and input B, index 0 misses and index 1 matches, so B is saved again with
        // a new id and time.
        for (int i = 0; i < searchdao.queryShareBuilders("season").size(); i++) {
            if (name.equals(searchdao.queryShareBuilders("season").get(i).getSearchhistoryName())) {
                searchdao.delete(searchdao.queryShareBuilders("season").get(i).getSearchhistoryId());
                searchhistory.setSearchhistoryId(Long.parseLong(Id));
                searchhistory.setSearchhistoryName(name);
                searchhistory.setType("season");
                searchhistory.setCreatTime(System.currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
                break;

            } else {
                // When the last stored entry has been checked without a match, the name is new and
                // is saved as a fresh record.
                if (i == searchdao.queryShareBuilders("season").size() - 1) {
                    searchhistory.setSearchhistoryId(Long.parseLong(Id));
                    searchhistory.setSearchhistoryName(name);
                    searchhistory.setType("season");
                    searchhistory.setCreatTime(System.currentTimeMillis());
                    searchdao.saveOrUpdate(searchhistory);
                }
            }
        }
        // With no stored history the loop body never runs, so this branch makes the first save.
        if (searchdao.queryShareBuilders("season").size() == 0) {
            searchhistory.setSearchhistoryId(Long.parseLong(Id));
            searchhistory.setSearchhistoryName(name);
            searchhistory.setType("season");
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
        }
        // Redraws the history tags so the new or moved entry is visible at once when the user
        // returns.
        inithistoryview();
    }

    //获取列表
    private void getSearchList() {
        // Every category flag is "F" except seasonFlag "T", so only the season category is
        // expected to be filled in the reply.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("eventFlag", "F");
        maps.put("routeFlag", "F");
        maps.put("seasonFlag", "T");
        maps.put("shareBaseFlag", "F");
        maps.put("shopFlag", "F");
        maps.put("hotelFlag", "F");
        maps.put("ticketFlag", "F");
        // Each call creates its own HttpUtils and sends a POST. Parameters come from
        // Utils.generateRequestParams and the reply arrives as a string.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/sys/searchList2.htm",
                Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    // The message shown depends on HttpUtil.detect: one text when it returns true,
                    // and a check-your-network text otherwise. The loading dialog is closed in
                    // both cases.
                    @Override
                    public void onFailure(HttpException arg0, String msg) {
                        if (HttpUtil.detect(BaseSearchForSeasonActivity.this)) {
                            UIHelper.show(BaseSearchForSeasonActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(BaseSearchForSeasonActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resp) {
                        // Closes the dialog before parsing, so it closes even when the body is not
                        // valid JSON.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(resp.result);
                            final String code = object.getString("code");
                            System.out.println("全局搜索页标签：" + resp.result);

                            // Only code "200" is parsed into resultBaseSearchTagEntity. Any other
                            // code shows the server's message field in a long toast.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // With org.json, getString throws JSONException when "data" is
                                // absent. A "200" reply without data therefore goes to the catch
                                // block and no tags are updated.
                                object.getString("data");
                                // Gson maps the whole response body, not only the data part, onto
                                // ResultBaseSearchTagEntity.
                                resultBaseSearchTagEntity = gson.fromJson(resp.result, ResultBaseSearchTagEntity.class);
                                // what 1 is the only message myHandler acts on; it tells the
                                // handler to rebuild the tag blocks from the parsed entity.
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(BaseSearchForSeasonActivity.this, message);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the screen keeps its current tags
                            // and history.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created as a field during construction, so it handles messages on the main thread's looper.
     * For what 1 it rebuilds each category block from resultBaseSearchTagEntity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // A missing entity or data object leaves every category block as it was.
                if (Utils.isNull(resultBaseSearchTagEntity))
                    return;
                if (Utils.isNull(resultBaseSearchTagEntity.getData()))
                    return;

                // Each category follows the same rule. A null or empty list hides its block;
                // otherwise its list is replaced, names are taken in order, and initDataForHot
                // binds them to the layout.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getHotel())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getHotel().size())) {
                        lytHotel.setVisibility(View.VISIBLE);
                        listHotel.clear();
                        listHotel.addAll(resultBaseSearchTagEntity.getData().getHotel());

                        List<String> listHot = new ArrayList<String>();
                        listHot.clear();
                        for (int i = 0; i < listHotel.size(); i++) {
                            listHot.add(listHotel.get(i).getSearchName());
                        }

                        initDataForHot(tagFlowHotel, listHot);

                    } else {
                        lytHotel.setVisibility(View.GONE);
                    }

                } else {
                    lytHotel.setVisibility(View.GONE);
                }

                // Shop category, handled with the same hide-or-rebind rule as hotel.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShop())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShop().size())) {
                        lytShop.setVisibility(View.VISIBLE);
                        listShop.clear();
                        listShop.addAll(resultBaseSearchTagEntity.getData().getShop());

                        List<String> listVip = new ArrayList<String>();
                        listVip.clear();
                        for (int i = 0; i < listShop.size(); i++) {
                            listVip.add(listShop.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowShop, listVip);

                    } else {
                        lytShop.setVisibility(View.GONE);
                    }

                } else {
                    lytShop.setVisibility(View.GONE);
                }

                // Share base category, handled with the same rule as the others.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShareBase())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShareBase().size())) {
                        lytShareBase.setVisibility(View.VISIBLE);
                        listShareBase.clear();
                        listShareBase.addAll(resultBaseSearchTagEntity.getData().getShareBase());

                        List<String> listSpecialty = new ArrayList<String>();
                        listSpecialty.clear();
                        for (int i = 0; i < listShareBase.size(); i++) {
                            listSpecialty.add(listShareBase.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowShareBase, listSpecialty);

                    } else {
                        lytShareBase.setVisibility(View.GONE);
                    }

                } else {
                    lytShareBase.setVisibility(View.GONE);
                }

                // Season category, the one requested with flag "T". Its tags open the season
                // result screen.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getSeason())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getSeason().size())) {
                        lytSeason.setVisibility(View.VISIBLE);
                        listSeason.clear();
                        listSeason.addAll(resultBaseSearchTagEntity.getData().getSeason());

                        List<String> listThree = new ArrayList<String>();
                        listThree.clear();
                        for (int i = 0; i < listSeason.size(); i++) {
                            listThree.add(listSeason.get(i).getSearchName());

                        }
                        initDataForHot(tagFlowSeason, listThree);

                    } else {
                        lytSeason.setVisibility(View.GONE);
                    }

                } else {
                    lytSeason.setVisibility(View.GONE);
                }

                // Route category; its tags open AllSearchResultActivity.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getRoute())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getRoute().size())) {
                        lytRoute.setVisibility(View.VISIBLE);
                        listRoute.clear();
                        listRoute.addAll(resultBaseSearchTagEntity.getData().getRoute());

                        List<String> listFour = new ArrayList<String>();
                        listFour.clear();
                        for (int i = 0; i < listRoute.size(); i++) {
                            listFour.add(listRoute.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowRoute, listFour);

                    } else {
                        lytRoute.setVisibility(View.GONE);
                    }

                } else {
                    lytRoute.setVisibility(View.GONE);
                }

                // Event category, the last block; its tags open AllSearchResultActivity.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getEvent())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getEvent().size())) {
                        lytEvent.setVisibility(View.VISIBLE);
                        listEvent.clear();
                        listEvent.addAll(resultBaseSearchTagEntity.getData().getEvent());

                        List<String> listFive = new ArrayList<String>();
                        listFive.clear();
                        for (int i = 0; i < listEvent.size(); i++) {
                            listFive.add(listEvent.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowEvent, listFive);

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only creates a new DAO instance; no screen is opened and nothing is saved.
        searchdao = new SearchhistoryImpl(mContext);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the back button, the three shortcut rows and the
        // clear-history text.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlt1:
                // Shortcut rows search with their label text as is, untrimmed and without saving
                // history.
                jumpBaseForSearchResultActivity(tvSearch1.getText().toString());
                break;
            case R.id.rlt2:
                jumpBaseForSearchResultActivity(tvSearch2.getText().toString());
                break;
            case R.id.rlt3:
                jumpBaseForSearchResultActivity(tvSearch3.getText().toString());
                break;
            case R.id.tvClearSearch:
                // Passes the type key "season" to the DAO delete, then inithistoryview reads
                // history again and hides the block if nothing remains.
                searchdao.delete("season");
                showToast("清除完成");
                inithistoryview();
                break;
        }
    }

    /**
     * Every path that opens the season result screen through here sends the query under
     * "searchKey" and uses the same slide animation.
     */
    public void jumpBaseForSearchResultActivity(String string) {
        Intent intent = new Intent(BaseSearchForSeasonActivity.this, BaseSearchForSeasonResultActivity.class);
        intent.putExtra("searchKey", string);
        startActivity(intent);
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
        return "baseSearchPage";
    }
}
